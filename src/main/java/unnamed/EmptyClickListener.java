package unnamed;

import android.view.View;

/**
 * Click listener whose onClick ignores every click.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
