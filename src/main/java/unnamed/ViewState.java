package unnamed;

/**
 * Read-only view of screen state; items come wrapped.
 */
public interface ViewState extends StateHolder {

    boolean isVisible();

    boolean isEnabled();

    WrappedValue<?> getItems();

    boolean hasError();
}
