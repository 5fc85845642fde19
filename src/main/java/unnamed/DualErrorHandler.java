package unnamed;

public final class DualErrorHandler implements Lambda1 {
    public final ErrorSink first;
    public final ErrorSink second;

    public DualErrorHandler(ErrorSink first, ErrorSink second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object object) {
        Throwable e = (Throwable) object;
        // A null error is ignored; otherwise both sinks receive it, first then second.
        if (e == null) {
            return UnitValue.INSTANCE;
        }
        this.first.onError(e);
        this.second.onError(e);
        return UnitValue.INSTANCE;
    }
}
