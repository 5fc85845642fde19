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
      String debugInfo = Util.DEBUG_INFO;
      FIELD_RATING_TYPE = Integer.toString(0, 36);
   }

   public static Rating fromBundle(Bundle bundle) {
      int ratingType = bundle.getInt(FIELD_RATING_TYPE, -1);
      Rating rating;
      final float value;
      if(ratingType != 0) {
         if(ratingType != 1) {
            if(ratingType != 2) {
               if(ratingType != 3) {
                  Logger.main.error("Unknown RatingType: " + ratingType);
                  rating = null;
               } else {
                  String ratedKey = ThumbRating.FIELD_RATED;
                  boolean isThumb;
                  if(bundle.getInt(FIELD_RATING_TYPE, -1) == 3) {
                     isThumb = true;
                  } else {
                     isThumb = false;
                  }

                  Assertions.checkArgument(isThumb);
                  if(bundle.getBoolean(ThumbRating.FIELD_RATED, false)) {
                     rating = new ThumbRating(bundle.getBoolean(ThumbRating.FIELD_IS_THUMBS_UP, false));
                  } else {
                     rating = new ThumbRating();
                  }
               }
            } else {
               String maxStarsKey = StarRating.FIELD_MAX_STARS;
               boolean isStar;
               if(bundle.getInt(FIELD_RATING_TYPE, -1) == 2) {
                  isStar = true;
               } else {
                  isStar = false;
               }

               Assertions.checkArgument(isStar);
               int maxStars = bundle.getInt(StarRating.FIELD_MAX_STARS, 5);
               value = bundle.getFloat(StarRating.FIELD_STAR_RATING, -1.0F);
               if(value == -1.0F) {
                  rating = new StarRating(maxStars);
               } else {
                  rating = new StarRating(maxStars, value);
               }
            }
         } else {
            String percentKey = PercentageRating.FIELD_PERCENT;
            boolean isPercentage;
            if(bundle.getInt(FIELD_RATING_TYPE, -1) == 1) {
               isPercentage = true;
            } else {
               isPercentage = false;
            }

            Assertions.checkArgument(isPercentage);
            value = bundle.getFloat(PercentageRating.FIELD_PERCENT, -1.0F);
            if(value == -1.0F) {
               rating = new PercentageRating();
            } else {
               rating = new PercentageRating(value);
            }
         }
      } else {
         String ratedKey = HeartRating.FIELD_RATED;
         boolean isHeart;
         if(bundle.getInt(FIELD_RATING_TYPE, -1) == 0) {
            isHeart = true;
         } else {
            isHeart = false;
         }

         Assertions.checkArgument(isHeart);
         if(bundle.getBoolean(HeartRating.FIELD_RATED, false)) {
            rating = new HeartRating(bundle.getBoolean(HeartRating.FIELD_IS_HEART, false));
         } else {
            rating = new HeartRating();
         }
      }

      return rating;
   }

   public abstract boolean isRated();

   public abstract Bundle toBundle();
}
