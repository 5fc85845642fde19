package unnamed;

public final class ProviderFactory2 implements Producer {
    public final Provider target;

    public ProviderFactory2(Provider target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return new Provider.Entry(this.target);
    }
}
