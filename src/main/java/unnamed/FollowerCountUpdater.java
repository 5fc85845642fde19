/*
 * Fills the three count labels of a FollowersListView. The profile follower count is always
 * formatted. The magazine and fediverse counts are formatted only when their Integer is non-null;
 * otherwise null is handed to TextViews.setTextOrHide for that label. Each text comes from a
 * plural resource whose only format argument is the HtmlUtils.formatCount output.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import flipboard.core.R;

public final class FollowerCountUpdater implements Runnable {
    public final FollowersListView holder;
    public final int followerCount;
    /**
     * Nullable, as is fediverseCount; null means no text is built for that label.
     */
    public final Integer magazineCount;
    public final Integer fediverseCount;

    public FollowerCountUpdater(FollowersListView holder, int followerCount, Integer magazineCount, Integer fediverseCount) {
        this.holder = holder;
        this.followerCount = followerCount;
        this.magazineCount = magazineCount;
        this.fediverseCount = fediverseCount;
    }

    @Override
    public final void run() {
        TextView profileCountView = this.holder.profileCountView;
        String self = null;
        Context ctx = this.holder.getContext();

        Resources res = ctx.getResources();
        int pluralId = R.plurals.follower_count_flipboard_profile;
        // The raw count selects the plural form, while the formatted string is what appears, so a
        // count of 1 picks the English singular form.
        int count = this.followerCount;
        Object[] formatArg = new Object[1];
        // formatCount receives the same int used for plural selection, so the form and the number
        // always describe one value.
        formatArg[0] = HtmlUtils.formatCount(count);
        String formatted = res.getQuantityString(pluralId, count, formatArg);

        TextViews.setTextOrHide(profileCountView, formatted);
        TextView magazineCountView = this.holder.magazineCountView;
        Context ctx2 = this.holder.getContext();

        Resources res2 = ctx2.getResources();

        String result = null;

        if (this.magazineCount != null) {
            int pluralMagazine = R.plurals.follower_count_flipboard_magazine;
            int magazineCount = this.magazineCount.intValue();
            Object[] formatArgs2 = new Object[1];
            int magazineVal = this.magazineCount.intValue();
            formatArgs2[0] = HtmlUtils.formatCount(magazineVal);
            String magazineStr = res2.getQuantityString(pluralMagazine, magazineCount, formatArgs2);
            result = magazineStr;
        }

        // This call receives the value even when it is null, so each run passes a fresh value for
        // the magazine label.
        TextViews.setTextOrHide(magazineCountView, result);

        TextView fediverseCountView = this.holder.fediverseCountView;
        Context ctx3 = this.holder.getContext();
        Resources res3 = ctx3.getResources();
        if (this.fediverseCount != null) {
            int pluralFediverse = R.plurals.follower_count_fediverse;
            int fediverseVal = this.fediverseCount.intValue();
            Object[] formatArgs3 = new Object[1];
            int fediverseVal2 = this.fediverseCount.intValue();
            formatArgs3[0] = HtmlUtils.formatCount(fediverseVal2);
            String fediverseStr = res3.getQuantityString(pluralFediverse, fediverseVal, formatArgs3);
            self = fediverseStr;
        }
        TextViews.setTextOrHide(fediverseCountView, self);
    }
}
