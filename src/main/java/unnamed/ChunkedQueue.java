/*
 * Append-only sequence stored as a chain of five-slot arrays, with head fixed on the first chunk
 * and tail and size marking where the next element goes. add fills the tail chunk and links a new
 * one when full; forEachUntil walks in insertion order.
 */
package unnamed;

// Elements are stored in chunks of four; slot 4 of each chunk links to the next chunk.
public final class ChunkedQueue<T> {
    public final Object[] head;
    /**
     * Count of elements in the tail chunk only, 0 to 4, not the total.
     */
    public int size;
    public Object[] tail;


    public ChunkedQueue() {
        this.head = new Object[5];
        this.tail = this.head;
    }

    public final void add(T element) {
        int size = this.size;
        // Example: after four adds size is 4, so the fifth add links a new chunk, stores into slot
        // 0 and leaves size at 1.
        if (size == 4) {
            Object[] next = new Object[5];
            this.tail[4] = next;
            this.tail = next;
            size = 0;
        }
        this.tail[size] = element;
        size++;
        this.size = size;
    }

    public final void forEachUntil(StopPredicate<? super T> predicate) {
        for (Object[] cur = this.head; cur != null; cur = (Object[]) cur[4]) {
            for (int i = 0; i < 4; ++i) {
                Object element = cur[i];
                // In the tail chunk, slots after the last added element are null; breaking here
                // reaches the tail's null link and ends the walk.
                if (element == null) break;
                if (predicate.test((T) element)) {
                    return;
                }
            }
        }
    }

    public static interface StopPredicate<T>
    extends ItemFilter<T> {
    }
}
