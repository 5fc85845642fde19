/*
 * Receives notice of list range edits: inserts, removals, changes that carry a payload, and
 * single-item moves.
 */
package unnamed;

public interface AdapterDataObserver {
    void onInserted(int positionStart, int itemCount);

    void onRemoved(int positionStart, int itemCount);

    void onChanged(int positionStart, int itemCount, Object payload);

    void onMoved(int fromPosition, int toPosition);
}
