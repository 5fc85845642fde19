/*
 * Contract for an item that exposes its display data, a text label and a view.
 */
package unnamed;

import android.view.View;

public interface Presentable {
    DisplayData getData();
    String getLabel();
    View getView();
}
