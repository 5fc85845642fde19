/*
 * Subclassing TypeToken captures FeedItem as a Gson runtime type.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import flipboard.model.FeedItem

class FeedItemTypeAdapter : TypeToken<FeedItem>()
