/*
 * Hands out 64 KiB Allocations, reusing returned ones from a stack-like array before creating new
 * ones. allocatedCount counts allocations currently handed out, and availableCount is the stack
 * depth. Every mutating method is synchronized, and returns call notifyAll to wake threads waiting
 * on this monitor.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.Allocation;

import java.util.Arrays;

/**
 * Pools fixed-length {@link Allocation} allocations. Buffers must be returned to the allocator before they can be
 * handed out again.
 */
public final class PooledAllocator implements StateHolder2 {

	public final boolean zeroInit;
	public final int individualLength;
	public int targetBufferSize;
	public int allocatedCount;
	public int availableCount;
	public Allocation[] availableArray;

	public PooledAllocator() {
		zeroInit = true;
		individualLength = 65536;
		availableCount = 0;
		availableArray = new Allocation[100];
	}

	@Override
	public final synchronized void addListener(StateListener values) {
		StateListener head = values;

		// Walks a linked list of returned allocations, pushing each one and decrementing
		// allocatedCount once per node.
		while (head != null) {
			availableArray[availableCount++] = head.getAllocation();
			allocatedCount--;
			head = (StateListener) head.next();
		}
		notifyAll();
	}

	@Override
	public final synchronized Allocation getState() {

		allocatedCount++;

		Allocation state;

		if (availableCount > 0) {
			state = availableArray[--availableCount];
			// Clearing the slot stops the pool from still referencing an allocation it has handed
			// out.
			availableArray[availableCount] = null;
		} else {
			state = new Allocation(new byte[individualLength], 0);
			// Growing whenever allocatedCount exceeds capacity guarantees that every outstanding
			// allocation has a free slot when it comes back.
			if (allocatedCount > availableArray.length) {
				availableArray = Arrays.copyOf(availableArray, 2 * availableArray.length);
			}
		}

		return state;
	}

	@Override
	public final synchronized void setState(Allocation byteBuffer2) {
		availableArray[availableCount++] = byteBuffer2;
		allocatedCount--;
		notifyAll();
	}

	@Override
	public final synchronized void reset() {
		// Example: a target of 200000 bytes needs ceil(200000/65536) = 4 buffers; with 1 handed
		// out, 3 may stay pooled, so with 5 available, slots 3 and 4 are nulled and availableCount
		// becomes 3.
		int targetAllocationSize = Math.max(0, androidx.media3.common.util.Util.ceilDivide(targetBufferSize, individualLength) - allocatedCount);
		if (targetAllocationSize >= availableCount) {
			return;
		}
		Arrays.fill(availableArray, targetAllocationSize, availableCount, null);
		availableCount = targetAllocationSize;
	}

	@Override
	public final int getSize() {
		return individualLength;
	}

	/**
	 * Sets the desired total size of pooled buffers. When the target shrinks, the available buffers are trimmed
	 * through {@link #reset()}.
	 */
	public final synchronized void setTargetSize(int targetSize) {
		boolean shouldTrim = targetSize < targetBufferSize;
		targetBufferSize = targetSize;
		if (shouldTrim) {
			reset();
		}
	}
}
