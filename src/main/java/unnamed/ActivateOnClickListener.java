package unnamed;

import android.view.View;

/**
 * Click listener that activates its owner when clicked.
 */
public final class ActivateOnClickListener implements View.OnClickListener {
    public final HistorySearchActionBar owner;

    public ActivateOnClickListener(HistorySearchActionBar owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.setSearchActive(true);
    }
}
