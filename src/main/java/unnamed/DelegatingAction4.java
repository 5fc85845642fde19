/*
 * A two-argument adapter that forwards only its first argument to callback and returns bzc.a.
 */
package unnamed;

public final class DelegatingAction4 implements eg5 {
    public final qf5 callback;

    public DelegatingAction4(qf5 function1) {
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        au4 value = (au4) obj;
        ((Boolean) obj2).booleanValue();
        value.getClass();
        this.callback.invoke(value);
        return bzc.a;
    }
}
