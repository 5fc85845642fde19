/*
 * Function that writes the source name of a package item's feed item into a ContentValues under
 * publisher_name and returns Unit; null arguments fail at the getClass checks.
 */
package unnamed;

import android.content.ContentValues;

import flipboard.history.ViewHistoryHelper;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ContentValuesFiller implements Function2 {
    @Override
    public final Object invoke(Object obj, Object packageItem) {
        ContentValues contentValues = (ContentValues) obj;
        PackageItemModel packageItem2 = (PackageItemModel) packageItem;
        contentValues.getClass();
        packageItem2.getClass();
        ViewHistoryHelper.INSTANCE.getClass();
        // Assumes data.item holds a FeedItem; any other type throws ClassCastException.
        contentValues.put("publisher_name", FeedItemText.getSourceName((FeedItem) packageItem2.data.item));
        return Unit.INSTANCE;
    }
}
