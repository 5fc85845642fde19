/*
 * Listener event that passes the int captured at construction to each er9.c listener's l method.
 */
package unnamed;

public final class FixedIntConsumer implements zl7.a {
    public final int value;

    public FixedIntConsumer(int value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        er9.c myListener = (er9.c) listener;
        myListener.l(this.value);
    }
}
