/*
 * Predicate over profile metrics that matches both follower kinds. For the "follower" kind it also
 * writes the formatted value into the header's followers count.
 */
package unnamed;

import flipboard.model.Metric;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FollowerMetricFilter implements Function1<Metric, Boolean> {
    public final FeedHeaderProfileViewHolder holder;

    public FollowerMetricFilter(FeedHeaderProfileViewHolder feedHeaderProfileViewHolder) {
        this.holder = feedHeaderProfileViewHolder;
    }

    @Override
    public final Boolean invoke(Metric obj) {
        FeedHeaderProfileViewHolder feedHeaderProfileViewHolder = this.holder;
        Metric metric = obj;
        boolean areEqual = Intrinsics.areEqual(metric.getType(), "follower");
        if (areEqual) {
            feedHeaderProfileViewHolder.getHeaderView().setFollowersCount(StringFormatter.format(feedHeaderProfileViewHolder.itemView.getResources().getString(flipboard.core.R.string.follower_header_view_placeholder_format), metric.getValue()));
        }
        // A "fediverseFollowers" metric matches without updating the header; any other type
        // returns false.
        return Boolean.valueOf(areEqual || Intrinsics.areEqual(metric.getType(), "fediverseFollowers"));
    }
}
