/*
 * Read-only view of visibility, enabled and error flags plus wrapped items.
 */
package unnamed;

public interface ViewState {

    boolean isVisible();

    boolean isEnabled();

    WrappedValue<?> getItems();

    boolean hasError();
}
