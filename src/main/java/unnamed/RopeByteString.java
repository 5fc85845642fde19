/*
 * Holds a byte sequence as a binary tree: each node joins a left and a right ByteString, and
 * LeafByteString pieces sit at the bottom. Range operations (copy, write, hash, partial state)
 * split at leftSize and recurse into one or both children. LeafIterator walks the leaves in order
 * with an explicit stack, and equals and ByteIterator build on that walk. isBalanced and
 * RopeBuilder share the Fibonacci size table: a node of depth d counts as balanced when it holds
 * at least fibonacciSizes[d] bytes, and RopeBuilder restacks subtrees against the same thresholds.
 */
package unnamed;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

// Implements a {@code ByteString} by concatenating two other {@code ByteString}s.
public final class RopeByteString extends ByteString {

  public final ByteString left;
  public final ByteString right;
  public final int totalSize;
  /**
   * One more than the deeper child; isBalanced uses it as an index into fibonacciSizes.
   */
  public final int depth;
  /**
   * 0 means not computed yet; hashCode stores 1 in place of a computed 0, so a cached 0 never
   * stands for a real hash.
   */
  public int hash = 0;

  public RopeByteString(ByteString left, ByteString right) {
    this.left = left;
    this.right = right;
    leftSize = left.size();
    totalSize = leftSize + right.size();
    depth = Math.max(left.getDepth(), right.getDepth()) + 1;
  }

  /**
   * Split point: offsets below leftSize lie in left, and offsets at or above it lie in right at
   * offset minus leftSize.
   */
  public final int leftSize;

  @Override
  public final int cachedHash() {
    return hash;
  }

  @Override
  public final void copyTo(int sourceOffset, byte[] target, int targetOffset, int numberToCopy) {
    ByteString left = this.left;
    int leftLength = leftSize;
    // Three cases: all in left, all in right, or straddling. With leftSize 5, offset 3 and count
    // 4, two bytes come from left at 3, then two from right at 0 into targetOffset+2.
    if (sourceOffset + numberToCopy <= leftLength) {
      left.copyTo(sourceOffset, target, targetOffset, numberToCopy);
      return;
    }
    ByteString right = this.right;
    if (sourceOffset >= leftLength) {
      right.copyTo(sourceOffset - leftLength, target, targetOffset, numberToCopy);
      return;
    }
    int leftPart = leftLength - sourceOffset;
    left.copyTo(sourceOffset, target, targetOffset, leftPart);
    right.copyTo(0, target, targetOffset + leftPart, numberToCopy - leftPart);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ByteString)) {
      return false;
    }
    ByteString bs = (ByteString) other;
    int otherSize = bs.size();
    int thisSize = totalSize;
    if (thisSize != otherSize) {
      return false;
    }
    if (thisSize == 0) {
      return true;
    }
    // Two nonzero cached hashes that differ prove inequality; equal or missing hashes still need
    // the byte-by-byte walk.
    int cachedHash = hash;
    if (cachedHash != 0) {
      int otherCachedHash = bs.cachedHash();
      if (otherCachedHash != 0) {
        if (cachedHash != otherCachedHash) {
          return false;
        }
      }
    }
    // Walks both leaf sequences in step, comparing the shorter of the two remaining leaf tails
    // each round. With this side's leaves 3,5 and the other's 4,4, rounds compare 3, then 1, then
    // 4 bytes, for 8 in all.
    LeafIterator lit = new LeafIterator(this);
    LeafByteString leaf = lit.next();

    int thisOffset = 0;
    LeafIterator lit2 = new LeafIterator(bs);
    int otherOffset = 0;
    LeafByteString leaf2 = lit2.next();
    int bytesCompared = 0;
    while (true) {
      int leaf1RemainingBytes = leaf.bytes.length - thisOffset;
      int leaf2RemainingBytes = leaf2.bytes.length - otherOffset;
      int bytesToBeCompared = Math.min(leaf1RemainingBytes, leaf2RemainingBytes);

      boolean areRangesEqual;
      // After each round at least one side moved to a fresh leaf, so one offset is always 0;
      // equalsRange is called on that leaf with the other side's offset.
      if (thisOffset == 0) {
        areRangesEqual = leaf.equalsRange(leaf2, otherOffset, bytesToBeCompared);
      } else {
        areRangesEqual = leaf2.equalsRange(leaf, thisOffset, bytesToBeCompared);
      }
      if (!areRangesEqual) {
        return false;
      }
      bytesCompared += bytesToBeCompared;
      if (bytesCompared >= thisSize) {
        if (bytesCompared == thisSize) {
          return true;
        }
        StateGuard.fail();
        return false;
      }
      // A leaf whose tail was fully compared is replaced by the next leaf; otherwise its offset
      // moves past the compared bytes.
      if (bytesToBeCompared == leaf1RemainingBytes) {
        leaf = lit.next();
        thisOffset = 0;
      } else {
        thisOffset += bytesToBeCompared;
      }
      if (bytesToBeCompared == leaf2RemainingBytes) {
        leaf2 = lit2.next();
        otherOffset = 0;
      } else {
        otherOffset += bytesToBeCompared;
      }
    }
    // unreachable
  }

  @Override
  public final int getDepth() {
    return depth;
  }

  @Override
  public final boolean isBalanced() {
    int size = totalSize;
    int minSize = fibonacciSizes[depth];
    return size >= minSize;
  }

  /**
   * Hashes the range in byte order by passing the left part's result as the starting value for the
   * right part.
   */
  @Override
  public final int partialHash(int h, int offset, int length) {
    ByteString left = this.left;
    int leftLength = leftSize;
    if (offset + length <= leftLength) {
      return left.partialHash(h, offset, length);
    }
    ByteString right = this.right;
    if (offset >= leftLength) {
      return right.partialHash(h, offset - leftLength, length);
    }
    int leftPart = leftLength - offset;
    int partialHash = left.partialHash(h, offset, leftPart);
    return right.partialHash(partialHash, 0, length - leftPart);
  }

  /**
   * Threads the state through the left part and into the right; isUtf8 starts from 0 and requires
   * a final state of 0.
   */
  @Override
  public final int partialState(int state, int offset, int length) {
    ByteString left = this.left;
    int leftLength = leftSize;
    if (offset + length <= leftLength) {
      return left.partialState(state, offset, length);
    }
    ByteString right = this.right;
    if (offset >= leftLength) {
      return right.partialState(state, offset - leftLength, length);
    }
    int leftPart = leftLength - offset;
    return right.partialState(left.partialState(state, offset, leftPart), 0, length - leftPart);
  }

  @Override
  public final int hashCode() {
    int h = hash;
    if (h == 0) {
      // Seeded with totalSize, so the hash depends on the length as well as the bytes.
      h = partialHash(totalSize, 0, totalSize);
      if (h == 0) {
        h = 1;
      }
      hash = h;
    }
    return h;
  }

  @Override
  public final boolean isUtf8() {
    int leftLength = leftSize;
    int partialState = left.partialState(0, 0, leftLength);
    ByteString byteString = right;
    return byteString.partialState(partialState, 0, byteString.size()) == 0;
  }

  @Override
  public final Iterator iterator() {
    return new ByteIterator();
  }

  @Override
  public final ByteString.ByteStringIterator newByteIterator() {
    return new ByteIterator();
  }

  /**
   * Flattens the whole rope into one array with copyTo before decoding; an empty rope uses the
   * shared empty array.
   */
  @Override
  public final String toStringUtf8() throws UnsupportedEncodingException {
    int length = totalSize;
    byte[] bytes;
    if (length == 0) {
      bytes = ByteArrays.EMPTY_BYTES;
    } else {
      bytes = new byte[length];
      copyTo(0, bytes, 0, length);
    }
    return new String(bytes, "UTF-8");
  }

  @Override
  public final void writeTo(OutputStream out, int offset, int length) {
    ByteString left = this.left;
    int leftLength = leftSize;
    if (offset + length <= leftLength) {
      left.writeTo(out, offset, length);
      return;
    }
    ByteString right = this.right;
    if (offset >= leftLength) {
      right.writeTo(out, offset - leftLength, length);
      return;
    }
    int leftPart = leftLength - offset;
    left.writeTo(out, offset, leftPart);
    right.writeTo(out, 0, length - leftPart);
  }

  @Override
  public final int size() {
    return totalSize;
  }

  public static final int[] fibonacciSizes;

  /**
   * hasNext relies only on byteRemaining, which counts down from totalSize; next moves to the
   * following leaf once the current leaf's iterator runs out.
   */
  public final class ByteIterator implements ByteString.ByteStringIterator {

    public final LeafIterator pieces;
    public LeafByteString.LeafByteIterator byteIterator;
    public int byteRemaining;

    public ByteIterator() {
      pieces = new LeafIterator(RopeByteString.this);
      LeafByteString leaf = pieces.next();
      byteIterator = leaf.new LeafByteIterator();
      byteRemaining = RopeByteString.this.totalSize;
    }

    @Override
    public final boolean hasNext() {
      return byteRemaining > 0;
    }

    @Override
    public final Object next() {
      if (!byteIterator.hasNext()) {
        LeafByteString leaf = pieces.next();
        byteIterator = leaf.new LeafByteIterator();
      }
      byteRemaining--;
      return byteIterator.nextByte();
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }

  public static final class LeafIterator implements Iterator<LeafByteString> {

    /**
     * Holds ropes whose right subtree has not been visited; the constructor fills it along the
     * leftmost path down to the first leaf.
     */
    public final Stack<RopeByteString> breadCrumbs = new Stack<>();
    public LeafByteString next;

    public LeafIterator(ByteString rope) {
      while (rope instanceof RopeByteString) {
        RopeByteString ropeByteString = (RopeByteString) rope;
        breadCrumbs.push(ropeByteString);
        rope = ropeByteString.left;
      }
      this.next = (LeafByteString) rope;
    }

    @Override
    public final LeafByteString next() {
      LeafByteString following;
      LeafByteString current = next;
      if (current != null) {
        while (true) {
          // Keeps descending into right subtrees until a non-empty leaf turns up or the stack is
          // empty. Only the first leaf, taken in the constructor, is not checked for emptiness.
          if (breadCrumbs.isEmpty()) {
            following = null;
            break;
          }
          ByteString node = breadCrumbs.pop().right;
          while (node instanceof RopeByteString) {
            RopeByteString ropeByteString = (RopeByteString) node;
            breadCrumbs.push(ropeByteString);
            node = ropeByteString.left;
          }
          following = (LeafByteString) node;
          if (following.bytes.length != 0) {
            break;
          }
        }
        next = following;
        return current;
      }
      // No leaves remain; the error comes from Preconditions.throwNoSuchElement.
      Preconditions.throwNoSuchElement();
      return null;
    }

    @Override
    public final boolean hasNext() {
      return next != null;
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }
  
  static {
    // Builds 1, 2, 3, 5, 8, … and stops when the next sum overflows to a negative number.
    ArrayList arrayList = new ArrayList();
    // Handle all Fibonacci numbers until they become negative (overflow).
    int current = 1;
    int previous = 1;
    while (current > 0) {
      arrayList.add(current);
      int following = current + previous;
      previous = current;
      current = following;
    }
    // Overflow.
    arrayList.add(Integer.MAX_VALUE);
    fibonacciSizes = new int[arrayList.size()];
    for (int index = 0; index < fibonacciSizes.length; index++) {
      fibonacciSizes[index] = ((Integer) arrayList.get(index)).intValue();
    }
  }
  

  public static final class RopeBuilder {
    public final Stack<ByteString> stack = new Stack<>();

    /**
     * Balanced subtrees are stacked whole, while unbalanced ropes are split into their children
     * recursively. An unbalanced non-rope is logged and not pushed.
     */
    public final void pushTree(ByteString byteString) {
      Stack<ByteString> stack;
      if (!byteString.isBalanced()) {
        if (!(byteString instanceof RopeByteString)) {
          String valueOf = String.valueOf(byteString.getClass());
          Diagnostics.log(
              new StringBuilder(valueOf.length() + 49)
                  .append("Has a new type of ByteString been created? Found ")
                  .append(valueOf)
                  .toString());
          return;
        }
        RopeByteString ropeByteString = (RopeByteString) byteString;
        pushTree(ropeByteString.left);
        pushTree(ropeByteString.right);
        return;
      }
      int size = byteString.size();
      int[] sizes = RopeByteString.fibonacciSizes;
      // Finds the largest index whose size is at most size. For size 6 in [1,2,3,5,8,…],
      // binarySearch returns -5, giving index 3 (size 5) and nextSize 8.
      int index = Arrays.binarySearch(sizes, size);
      if (index < 0) {
        index = (-(index + 1)) - 1;
      }
      int nextSize = sizes[index + 1];
      stack = this.stack;
      // When the top of the stack is smaller than nextSize, the top is merged with any entries
      // below it that are smaller than minSize, and this tree is joined on the right. Earlier
      // entries always become left children, so byte order is kept from the bottom of the stack to
      // the top.
      if (!stack.isEmpty() && stack.peek().size() < nextSize) {
        int minSize = sizes[index];
        ByteString rightSide = stack.pop();
        while (!stack.isEmpty()) {
          if (stack.peek().size() >= minSize) {
            break;
          }
          ByteString leftSide = stack.pop();
          rightSide = new RopeByteString(leftSide, rightSide);
        }
        RopeByteString concatenatedByteString = new RopeByteString(rightSide, byteString);
        // Keeps absorbing lower entries while they are smaller than the next Fibonacci size above
        // the merged rope's size.
        while (!stack.isEmpty()) {
          int[] sizesForConcatenated = RopeByteString.fibonacciSizes;
          int concatenatedSize = concatenatedByteString.totalSize;
          int concatenatedIndex = Arrays.binarySearch(sizesForConcatenated, concatenatedSize);
          if (concatenatedIndex < 0) {
            concatenatedIndex = (-(concatenatedIndex + 1)) - 1;
          }
          int limit = sizesForConcatenated[concatenatedIndex + 1];
          if (stack.peek().size() >= limit) {
            break;
          }
          ByteString leftSide2 = stack.pop();
          concatenatedByteString = new RopeByteString(leftSide2, concatenatedByteString);
        }
        stack.push(concatenatedByteString);
      } else {
        stack.push(byteString);
      }
    }
  }
}
