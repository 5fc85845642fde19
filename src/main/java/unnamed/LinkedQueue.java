/*
 * An unbounded linked queue. Offer swaps in a new tail atomically and then links the old tail to
 * it, while poll advances head one node at a time. Head points at a sentinel node whose successor
 * holds the next item, and the queue reads as empty when head and tail are the same node. Null
 * elements are rejected.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LinkedQueue<T> implements BasicQueue<T> {
    public final AtomicReference<Node<T>> tail = new AtomicReference<>();
    public final AtomicReference<Node<T>> head = new AtomicReference<>();

    public static final class Node<E> extends AtomicReference<Node<E>> {
        public E item;

        public Node() {
        }

        public Node(int i) {
            this();
        }
    }

    public LinkedQueue() {
        Node<T> node = new Node<>();
        this.head.lazySet(node);
        this.tail.getAndSet(node);
    }

    @Override
    public final void clear() {
        // Stops once poll returns null or the queue reads as empty after a poll.
        while (poll() != null && !isEmpty()) {
        }
    }

    @Override
    public final boolean isEmpty() {
        return this.head.get() == this.tail.get();
    }

    @Override
    public final boolean offer(T t) {
        if (t != null) {
            Node<T> node = new Node<>(0);
            node.item = t;
            // getAndSet publishes the new tail first and returns the previous one, which is linked
            // afterwards; between those two steps the node is reachable from tail but not from
            // head.
            this.tail.getAndSet(node).lazySet(node);
            return true;
        }
        ErrorUtils.signal("Null is not a valid element");
        return false;
    }

    @Override
    public final T poll() {
        AtomicReference<Node<T>> atomicReference = this.head;
        Node<T> node = atomicReference.get();
        Node<T> node2 = node.get();
        if (node2 == null) {
            if (node == this.tail.get()) {
                return null;
            }
            // A producer has swapped the tail but not linked the node yet; wait for the link.
            do {
                node2 = node.get();
            } while (node2 == null);
        }
        T t = node2.item;
        // The successor becomes the new sentinel, so its item is cleared and the old head's link
        // is dropped.
        node2.item = null;
        atomicReference.lazySet(node2);
        node.lazySet(null);
        return t;
    }
}
