/*
 * Initializer that passes the enclosing v0 object to the receiver's o0 method. It then returns the
 * result of v0's b_3 supplier, cast to bkb, so o0 always runs before the value is produced.
 */
package unnamed;

public final class ViewModelInitializer implements qf5 {
    public final v0$a initializerScope;

    public ViewModelInitializer(v0$a initializerScope) {
        this.initializerScope = initializerScope;
    }

    @Override
    public final Object invoke(Object receiverArg) {
        e77 receiver = (e77) receiverArg;
        v0 outer = this.initializerScope.this$0;
        receiver.o0(outer);
        return (bkb) outer.b_3.invoke();
    }
}
