/*
 * Click listener that asks LocationHelper for the last known location on each click.
 */
package unnamed;

import android.location.Location;
import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Location location = LocationHelper.INSTANCE.getLastKnownLocation();
    }
}
