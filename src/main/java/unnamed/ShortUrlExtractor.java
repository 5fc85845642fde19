/*
 * Mapping function that returns the short URL of a ShortenUrlResponse; any other input fails the
 * cast.
 */
package unnamed;

import com.flipboard.networking.flap.response.ShortenUrlResponse;
import kotlin.jvm.functions.Function1;

public final class ShortUrlExtractor implements Function1 {
   @Override
   public final Object invoke(Object it) {
      return ((ShortenUrlResponse)it).getShortUrl();
   }
}
