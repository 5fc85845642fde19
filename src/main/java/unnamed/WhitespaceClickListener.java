/*
 * Click listener with two behaviors, chosen by type. Type 0 reports a click on a custom native
 * ad's "headline" asset through the ad view. Any other type passes a user row's section link to
 * the adapter's selection listener.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import flipboard.model.FeedSectionLink;

public final class WhitespaceClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object item;
    
    public WhitespaceClickListener(int t, Object d, Object i) { type = t; data = d; item = i; }
    
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                NativeCustomFormatAd ad = (NativeCustomFormatAd) item;
                ((ConstructedNativeAdView) data).performAdClick(ad, "headline");
                break;
            default:
                // In this branch, data is the view holder and item is the adapter.
                UserListAdapter.UserViewHolder holder = (UserListAdapter.UserViewHolder) data;
                UserListAdapter adapter = (UserListAdapter) item;
                FeedSectionLink link = holder.getLink();
                // Nothing happens if the row has no link or the adapter has no listener.
                if (link != null) {
                    OnUserSelectedListener listener = adapter.getListener();
                    if (listener != null) {
                        listener.onValueSelected(link);
                    }
                }
                break;
        }
    }
}
