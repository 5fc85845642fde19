/*
 * Rebuilds a media3 rating from a Bundle, chosen by the int under FIELD_RATING_TYPE: 0 heart, 1
 * percentage, 2 star, 3 thumb. Any other value, including the -1 read when the key is absent, is
 * logged and gives null. Each branch reads its fields from the keys made by
 * Util.intToStringMaxRadix(1) and (2). Subclasses supply isRated and toBundle.
 */
package unnamed;

import androidx.media3.common.HeartRating;
import androidx.media3.common.PercentageRating;
import androidx.media3.common.StarRating;
import androidx.media3.common.ThumbRating;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import android.os.Bundle;

public abstract class Rating {
   public static final String FIELD_RATING_TYPE;

   static {
      String debugInfo = Util.DEVICE_DEBUG_INFO;
      // The type key is 0 written in base 36, the string "0".
      FIELD_RATING_TYPE = Integer.toString(0, 36);
   }

   public static androidx.media3.common.Rating fromBundle(Bundle bundle) {
      // The -1 default sends bundles without a type key to the unknown branch.
      int ratingType = bundle.getInt(FIELD_RATING_TYPE, -1);
      androidx.media3.common.Rating rating;
      final float value;
      if(ratingType != 0) {
         if(ratingType != 1) {
            if(ratingType != 2) {
               if(ratingType != 3) {
                  Logger.main.error("Unknown RatingType: " + ratingType);
                  rating = null;
               } else {
                  String ratedKey = Util.intToStringMaxRadix(1);
                  boolean isThumb;
                  // Rereads the type already matched above, so this argument check passes for
                  // every bundle that reaches this branch.
                  if(bundle.getInt(FIELD_RATING_TYPE, -1) == 3) {
                     isThumb = true;
                  } else {
                     isThumb = false;
                  }

                  Assertions.checkArgument(isThumb);
                  // Key 1 says whether a value was set; only then is key 2 read as the thumb
                  // value, otherwise an unrated ThumbRating is made.
                  if(bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
                     rating = new ThumbRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false));
                  } else {
                     rating = new ThumbRating();
                  }
               }
            } else {
               String maxStarsKey = Util.intToStringMaxRadix(1);
               boolean isStar;
               if(bundle.getInt(FIELD_RATING_TYPE, -1) == 2) {
                  isStar = true;
               } else {
                  isStar = false;
               }

               Assertions.checkArgument(isStar);
               // Key 1 holds the star count, 5 when absent, and key 2 the value, with -1 meaning
               // unrated: a bundle with 10 stars and no key 2 gives new StarRating(10).
               int maxStars = bundle.getInt(Util.intToStringMaxRadix(1), 5);
               value = bundle.getFloat(Util.intToStringMaxRadix(2), -1.0F);
               if(value == -1.0F) {
                  rating = new StarRating(maxStars);
               } else {
                  rating = new StarRating(maxStars, value);
               }
            }
         } else {
            String percentKey = Util.intToStringMaxRadix(1);
            boolean isPercentage;
            if(bundle.getInt(FIELD_RATING_TYPE, -1) == 1) {
               isPercentage = true;
            } else {
               isPercentage = false;
            }

            Assertions.checkArgument(isPercentage);
            // A missing percentage reads as -1 and yields an unrated PercentageRating.
            value = bundle.getFloat(Util.intToStringMaxRadix(1), -1.0F);
            if(value == -1.0F) {
               rating = new PercentageRating();
            } else {
               rating = new PercentageRating(value);
            }
         }
      } else {
         String ratedKey = Util.intToStringMaxRadix(1);
         boolean isHeart;
         if(bundle.getInt(FIELD_RATING_TYPE, -1) == 0) {
            isHeart = true;
         } else {
            isHeart = false;
         }

         Assertions.checkArgument(isHeart);
         // Uses the same set flag and value keys as the thumb branch.
         if(bundle.getBoolean(Util.intToStringMaxRadix(1), false)) {
            rating = new HeartRating(bundle.getBoolean(Util.intToStringMaxRadix(2), false));
         } else {
            rating = new HeartRating();
         }
      }

      return rating;
   }

   public abstract boolean isRated();

   public abstract Bundle toBundle();
}
