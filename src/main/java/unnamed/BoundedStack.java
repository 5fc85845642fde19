/*
 * Fixed stack of up to 256 entries; push writes at size and ignores entries once the array is
 * full.
 */
package unnamed;

public final class BoundedStack<T> {
    public int size;
    public final Object[] items = new Object[256];

    public final void push(T stackEntry) {
        int i = this.size;
        Object[] objArr = this.items;
        if (i < objArr.length) {
            objArr[i] = stackEntry;
            this.size = i + 1;
        }
    }
}
