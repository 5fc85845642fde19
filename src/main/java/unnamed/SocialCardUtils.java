/*
 * Builds a one-line summary of like, comment and share counts for a feed item and its cross-posts,
 * and picks a label for a service's like action. Counts are collected in an insertion-ordered map
 * keyed by a "singular/plural" format pair, so equal keys from different services add up. The
 * summary is then built by choosing the singular or plural half per count and formatting it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import flipboard.core.R;
import flipboard.model.CommentaryResult;
import flipboard.model.ConfigService;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SocialCardUtils {

  /**
   * The ConfigService looked up for serviceId is dereferenced without a null check, so every
   * service id passed in must resolve to a service.
   */
  public static void addCommentaryCounts(Context context, 
      LinkedHashMap linkedHashMap, String serviceId, CommentaryResult.Item item) {
    FlipboardManager flipboardManager = FlipboardManager.instance;
    ConfigService service = flipboardManager.getConfigService(serviceId);
    if (item.likeCount() > 0) {
      String likeCountFormat;
      // Hidden likes produce a null key, which addCount ignores, so the like count is skipped.
      if (service.hideLikesInSocialCard) {
        likeCountFormat = null;
      } else {
        Resources resources;
        if (service.likeActionType == null) {
          likeCountFormat = StringFormatter.format("%s/%s",
              context.getResources().getString(R.string.liked_this_inline_n_person_format),
              context.getResources().getString(R.string.liked_this_inline_n_people_format));
        } else {
          if (service.likeActionType.equals("favorite")) {
            resources = context.getResources();
            likeCountFormat = StringFormatter.format("%s/%s",
                resources.getString(R.string.favorited_this_inline_n_person_format),
                context.getResources().getString(R.string.favorited_this_inline_n_people_format));
          } else if (service.likeActionType.equals("plusOne")) {
            resources = context.getResources();
            likeCountFormat = StringFormatter.format("%s/%s",
                resources.getString(R.string.plus_oned_this_inline_n_people_format),
                context.getResources().getString(R.string.plus_oned_this_inline_n_people_format));
          } else {
            resources = context.getResources();
            likeCountFormat = StringFormatter.format("%s/%s",
                resources.getString(R.string.liked_this_inline_n_person_format),
                context.getResources().getString(R.string.liked_this_inline_n_people_format));
          }
        }
      }
      addCount(linkedHashMap, likeCountFormat, item.likeCount());
    }
    if (item.commentCount() > 0) {
      Resources resources = context.getResources();
      addCount(linkedHashMap, StringFormatter.format("%s/%s",
          resources.getString(R.string.comment_single_inline_format),
          context.getResources().getString(R.string.comments_multiple_inline_format)), 
          item.commentCount());
    }
    if (item.shareCount() > 0) {
      String singularItemString = service.singularShareItemString();
      String pluralItemString = service.pluralShareItemString();
      // If either share string is missing the key is null, and addCount skips the share count.
      addCount(linkedHashMap, singularItemString == null || pluralItemString == null ? null 
          : Strings.concat("%d ", singularItemString, "/%d ", pluralItemString), 
              item.shareCount());
    }
  }

  /**
   * Adds onto any count already stored under the same key: a key holding 2 plus 3 becomes 5. A
   * null key or a non-positive count leaves the map unchanged.
   */
  public static void addCount(LinkedHashMap countMap, String itemKey, int newCount) {
    if (itemKey != null && newCount > 0) {
      Integer currentCountObj = (Integer) countMap.get(itemKey);
      int evaluatedCount = (currentCountObj != null) ? currentCountObj + newCount : newCount;
      countMap.put(itemKey, evaluatedCount);
    }
  }

  public static String buildActivitySummary(Context context, FeedItem feedItem) {
    LinkedHashMap countMap = new LinkedHashMap();
    addCommentaryCounts(context, countMap, feedItem.getService(), feedItem.getCommentary());
    // Cross-posts feed the same map, so their counts join the main item's counts whenever the
    // format keys match.
    if (feedItem.getCrossPosts() != null) {
      for (FeedItem crossPost : feedItem.getCrossPosts()) {
        addCommentaryCounts(context, countMap, crossPost.getService(), crossPost.getCommentary());
      }
    }
    if (countMap.isEmpty()) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    // Entries come out in insertion order, so likes, comments and shares appear in the order they
    // were first added.
    for (Map.Entry entry : (Set<Map.Entry>) countMap.entrySet()) {
      if (builder.length() > 0) {
        builder.append(context.getString(R.string.list_tags_separator));
      }
      String key = (String) entry.getKey();
      Integer count = (Integer) entry.getValue();
      // Splits at the first '/': for a key "A/B", a count of 1 formats A and any other count
      // formats B, each with the count as the argument. Keys without '/' are only logged.
      int seperatorIndex = key.indexOf('/');
      if (seperatorIndex >= 0) {
        String parseString = count == 1 ? key.substring(0, seperatorIndex) : 
            key.substring(seperatorIndex + 1);
        builder.append(StringFormatter.format(parseString, count));
      } else {
        FlipboardManager flipboardManager = FlipboardManager.instance;
        flipboardManager.log.warning("invalid activity counts key format: %s", new Object[] { key });
      }
    }
    return builder.toString();
  }

  /**
   * Maps "plusOne", "star" and "favorite" to their own labels. A null or any other action type
   * falls back to the generic like label.
   */
  public static String getLikeActionLabel(Context context, ConfigService configService) {
    String likeActionType = configService.likeActionType;
    String likeActionLabel = null;
    if (likeActionType != null) {
      switch (likeActionType) {
        case "plusOne":
          likeActionLabel = context.getString(R.string.social_action_plusone);
          break;
        case "star":
          likeActionLabel = context.getString(R.string.social_action_star);
          break;
        case "favorite":
          likeActionLabel = context.getString(R.string.social_action_favorite);
          break;
      }
    }
    if (likeActionLabel == null) {
      likeActionLabel = context.getString(R.string.social_action_like);
    }
    return likeActionLabel;
  }
}
