/*
 * Static helpers that turn feed items, sections and counts into display text and avatar drawables.
 * buildAttributionText is the main path. It chooses between an attribution built from an author
 * section link and one built from the publisher, appends a relative date, and calls getSourceName,
 * getSourceNameFromUrl and applyLinkSpan along the way. Several helpers read the shared manager
 * singleton for the app context, the current user or the default typeface. Wording comes from
 * string resources, so output follows the current locale.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.model.Ad;
import flipboard.model.Commentary;
import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.model.Image;
import flipboard.model.ItemFromServer;
import flipboard.model.Metric;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class FeedItemText {

    /**
     * The suffix index is one less than the power of thousand: index 0 ('k') covers thousands, up
     * to index 5 for the sixth power.
     */
    public static final char[] compactSuffixes = new char[] { 'k', 'M', 'G', 'T', 'P', 'E' };

    /**
     * Returns null when no author can be shown, either because the list is empty or because
     * maxAuthor is below 1. One author uses the single-name byline. Otherwise every shown name
     * except the last is comma-joined. Example, maxAuthor 3 and [A, B, C]: the count is 3, "A, B"
     * is joined and passed with "C" to the "and" format. With [A, B, C, D, E], "A, B, C" and
     * otherCount 2 go to the "n others" format.
     */
    public static String buildByline(int maxAuthor, List<String> contributors) {
        Context context = FlipboardManager.instance.appContext;

        int authorsListCount = Math.min(maxAuthor, contributors.size()); // don't assume the input meets the constraint
        if (authorsListCount < 1) {
            return null;
        }

        if (authorsListCount == 1) {
            return StringFormatter.format(context.getString(R.string.toc_magazine_byline), contributors.get(0));
        } else {
            StringBuilder byline = new StringBuilder();
            // l is one less than the shown count, so the loop leaves out the last shown name, and
            // a comma goes only between names.
            for (int i = 0, l = authorsListCount - 1; i < l; i++) {
                byline.append(contributors.get(i));
                if (i + 1 < l) {
                    byline.append(", ");
                }
            }

            // Every contributor fits, so the list's last element is also the last shown name.
            if (contributors.size() <= maxAuthor) {
                return StringFormatter.format(context.getString(R.string.section_cover_by_xx_and_x_format), byline.toString(), contributors.get(contributors.size() - 1));
            } else {
                byline.append(", ").append(contributors.get(authorsListCount - 1));
                // Counts the names beyond maxAuthor; a count of exactly one picks the singular
                // "other person" string.
                int otherCount = contributors.size() - maxAuthor;
                return StringFormatter.format(context.getString(otherCount == 1 ? R.string.section_cover_by_x_and_n_other_person_format : R.string.section_cover_by_xx_and_n_others_format), byline.toString(), otherCount);
            }
        }
    }

    /**
     * Looks only at the first ten items and returns the first that has an available image. Returns
     * null if none of those has one, or if the list is null or empty. Example: an image only at
     * index 10 gives null, because count reaches 10 before that item is checked.
     */
    public static FeedItem findFirstImageItem(List<FeedItem> items) {
        if (items != null && !items.isEmpty()) {
            int count = 0;

            for (FeedItem item : items) {
                if (count >= 10) {
                    return null;
                }

                if (item.getAvailableImage() != null) {
                    return item;
                }
                count++;
            }
        }
        return null;
    }

    /**
     * When the text is shorter than linkTextSpanLength, the string is returned without any span.
     */
    public static SpannableString applyLinkSpan(int linkTextSpanLength, String attributionText) {
        SpannableString attributedString = new SpannableString(attributionText);
        if (attributionText.length() >= linkTextSpanLength) {
            FlipboardManager flipboardManager = FlipboardManager.instance;
            attributedString.setSpan(new CustomTypefaceSpan(flipboardManager.getDefaultTypeface()), 0, linkTextSpanLength, 0);
        }

        return attributedString;
    }

    /**
     * Creates a shortened, human readable decimal representation of a number.
     * <p>
     * Short numbers are shown as integers. Larger numbers are shown using a
     * single decimal suffixed with a unit ('thousand' to 'exa').
     */
    public static String formatCompactCount(long count) {
        double absCount = Math.abs(count);
        // counts less than 1000 are not abbreviated
        if (absCount < 1000) {
            return Long.toString(count);
        }
        // counts less than 100000 are not abbreviated
        if (absCount < 100000.0) {
            // Values from 1000 to 99999 print in full with the locale's grouping separator, e.g.
            // 12345 as "12,345" in English locales.
            return String.format(Locale.getDefault(), "%,d", count);
        }
        // determine which suffix (thousand, million, etc) to use
        int powerOfThousand = Math.min(compactSuffixes.length,
                (int) (Math.log(absCount) / Math.log(1000)));
        String units;
        double quantity;
        NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        // HALF_EVEN sends ties to the even digit, so 1.25 formats as 1.2 rather than 1.3.
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);
        // Zero minimum and one maximum fraction digits let whole quantities print without ".0", so
        // 2,000,000 shows as "2M".
        decimalFormat.setMinimumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(1);
        // Example: 123456 has a base-1000 log of about 1.69, giving power 1 and 123.456, which
        // formats as "123.5" plus 'k'. 2,500,000 gives power 2 and "2.5M". Math.min caps the power
        // at 6, the highest a long reaches, so the suffix index stays inside the array.
        quantity = count / (Math.pow(1000, powerOfThousand));
        units = String.valueOf(compactSuffixes[powerOfThousand - 1]);
        return StringFormatter.format("%s%s", decimalFormat.format(quantity), units);
    }

    public static String getFollowerPlaceholder(Context context, Metric metric) {
        // Only a raw value of exactly 1 uses the singular string; 0 and every other value go
        // through the format with the metric's display value.
        if (metric.getRaw() == 1) {
            return context.getString(R.string.follower_header_view_placeholder_singular);
        }

        return StringFormatter.format(context.getString(R.string.follower_header_view_placeholder_format), metric.getValue());
    }

    /**
     * The letter tile is built first so it can serve both cases: it is the final image when there
     * is no avatar URL, and otherwise the placeholder while the URL loads into the view, resized
     * to width by height.
     */
    public static void loadAvatar(Context context, String authorDisplay, String avatarUri, FLMediaView view, int drawableWidth, int width, int height) {
        // create placeholder drawable using author name initial
        Drawable initialDrawable = createAvatarDrawable(context, drawableWidth, authorDisplay);

        if (TextUtils.isEmpty(avatarUri)) {
            view.setDrawable(initialDrawable);
        } else {
            ImageLoader.Request request = ImageLoader.with(context);
            request.url = avatarUri;
            request.placeholder = initialDrawable;
            request.resize(width, height);
            request.into(view);
        }
    }

    /**
     * A null or empty author gives the stock default avatar. Otherwise the result is a tile
     * showing the upper-cased first character of the author. Its color is chosen from the name's
     * hash, so the same name always gets the same color.
     */
    public static Drawable createAvatarDrawable(Context context, int size, String author) {
        if (TextUtils.isEmpty(author)) {
            return ContextCompat.getDrawable(context, R.drawable.avatar_default);
        }

        LetterTileDrawable.Builder builder = new LetterTileDrawable.Builder();

        // Initialize the builder parameters to their defaults
        builder.text = "";
        builder.color = Color.GRAY;
        builder.width = -1;
        builder.height = -1;
        builder.shape = new RectShape();

        // init default typeface
        builder.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        builder.textSize = -1;

        // The size replaces the -1 defaults set above, so the tile is square.
        builder.width = size;
        builder.height = size;
        FlipboardManager flipboardManager = FlipboardManager.instance;
        builder.typeface = flipboardManager.getDefaultTypeface();
        String initial = String.valueOf(Character.toUpperCase(author.charAt(0))); // Use first letter only
        int color = AvatarColors.COLORS[Math.abs(author.hashCode()) % AvatarColors.COLORS.length]; // Use a Random but deterministic color
        // Half the size by integer division, so size 41 gives radius 20. All eight corner radii
        // take this value, which rounds the square tile into a circle.
        int radiusInDp = size / 2;
        float radius = (float) radiusInDp;
        // round the tile into a circle
        builder.shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null);
        builder.color = color;
        builder.text = initial;

        return new LetterTileDrawable(builder);
    }

    /**
     * Builds an ordered list with the primary item's author first. Next come section commentaries
     * of type "contributor" that have non-blank names, in section order, except that an entry
     * whose userid matches the current user moves ahead of the others. Example: primary author P,
     * contributors A and B, and current user U give [P, U, A, B]. Hidden contributors or a null
     * section leave only the primary author. A blank primary author name is omitted.
     */
    public static ArrayList<Contributor> getContributors(FeedItem item, Section section) {
        ArrayList<Contributor> authors = new ArrayList<>();
        if (!item.getHideContributors() && section != null) {
            List<Commentary> commentary = section.commentaries;
            if (commentary != null) {
                for (Commentary youMayAlsoLike : commentary) {
                    String authorDisplayName = youMayAlsoLike.authorDisplayName;
                    Image authorImage = youMayAlsoLike.authorImage;
                    if ("contributor".equals(youMayAlsoLike.type) && !CommonUtils.isNullOrBlank(authorDisplayName)) {
                        Contributor contributor = new Contributor(authorDisplayName, authorImage);
                        FlipboardManager flipboardManager = FlipboardManager.instance;
                        // Inserting at index 0 puts the current user's entry ahead of the rest; if
                        // several entries match, the later one ends up first.
                        if (flipboardManager.getCurrentUser().uid.equals(youMayAlsoLike.userid)) {
                            authors.add(0, contributor);
                        } else {
                            authors.add(contributor);
                        }
                    }
                }
            }
        }
        String authorDisplayName = item.getPrimaryItem().getAuthorDisplayName();
        Image authorImage = item.getPrimaryItem().getAuthorImage();
        if (!CommonUtils.isNullOrBlank(authorDisplayName)) {
            // Added last but at index 0, so the primary author precedes everything, including the
            // current user.
            authors.add(0, new Contributor(authorDisplayName, authorImage));
        }
        return authors;
    }

    /**
     * Returns null for a null item. An item with an author section link is described by the link
     * title, the date and the curator name. Any other item is described by the publisher or host
     * name, the date and the author name. Parts are joined two at a time through the
     * publisher_author_attribution_format string. The result is a SpannableString when styling
     * applies and a plain String otherwise.
     */
    public static CharSequence buildAttributionText(Context context, Section section, FeedItem item, int attributionWidth, boolean includeDate, boolean includeContactnibuors, boolean styleAttributionLinks) {
        if (item == null) {
            return null;
        }

        String attributionLink = null;
        FeedSectionLink authorLink = item.getAuthorSectionLink();
        if (authorLink != null) {
            String authorTitle = authorLink.title;
            // A title containing the CDN host string counts as missing, so it is neither shown nor
            // used for the span length.
            if (authorTitle != null && authorTitle.contains("cdn.flipboard.com")) {
                authorTitle = null;
            }

            String authorDisplayName = item.getAuthorDisplayName();
            boolean missingAuthorTitle = TextUtils.isEmpty(authorTitle);
            boolean missingDisplayName = TextUtils.isEmpty(authorDisplayName);
            boolean displayCuratedAttribution = !missingDisplayName;
            // When the item is shown in the link's own section, the title is not used as
            // attribution and no styling is applied further down.
            boolean curatedBySameMagazine = section != null && section.isSameSection(authorLink);
            if (!missingAuthorTitle) {
                if (!curatedBySameMagazine) {
                    attributionLink = authorTitle;
                    // don't show curator display name if it's identical to attribution, unless the item is show in it's original section
                    if (!missingDisplayName && authorTitle.equals(authorDisplayName)) {
                        displayCuratedAttribution = false;
                    }
                }
            }

            // Example: title "Tech Daily" and date "2h" become one string through the format. With
            // no title, the date alone becomes the attribution.
            if (includeDate && !item.hideTimelineDate()) {
                String date = RelativeTimeFormatter.formatShortRelativeTime(context, item.getDateCreated());
                if (TextUtils.isEmpty(attributionLink)) {
                    attributionLink = date;
                } else {
                    attributionLink = StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), attributionLink, date);
                }
            }

            String creditLine = null;
            // The curator name goes after the link text. When curator attribution is off or not
            // requested, the credit line is just the attribution link, which may be null.
            if (displayCuratedAttribution && includeContactnibuors) {
                creditLine = authorDisplayName;
                if (!TextUtils.isEmpty(attributionLink)) {
                    creditLine = StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), attributionLink, creditLine);
                }
            } else {
                creditLine = attributionLink;
            }

            if (styleAttributionLinks && !TextUtils.isEmpty(creditLine) && !curatedBySameMagazine) {
                // The typeface span covers the leading title, which starts creditLine whenever a
                // title is used; with no title the span length is 0.
                SpannableString attributedString = FeedItemText.applyLinkSpan(missingAuthorTitle ? 0 : authorTitle.length(), creditLine);
                List<FeedSectionLink> sectionLinks = new ArrayList<>();
                // Only author links that have a remote id are passed on to receive link spans.
                for (FeedSectionLink sectionLink : item.getSectionLinks()) {
                    if (sectionLink.isAuthor() && sectionLink.remoteid != null) {
                        sectionLinks.add(sectionLink);
                    }
                }
                Ad ad = item.getFlintAd();
                FlipboardManager flipboardManager = FlipboardManager.instance;
                LinkSpans.applySectionLinks(attributedString, sectionLinks, section, ad, "sectionLink", attributionWidth);
                return attributedString;
            }
            return creditLine;
        }

        // Path for items without an author link: the publisher name comes from the host display
        // name, or else from the source URL's host.
        String publisherName = getSourceName(item);
        String unclaimedAttributionText = item.getAuthorDisplayName();
        boolean hasPublisherName = publisherName != null;
        boolean hasAuthorText = unclaimedAttributionText != null;
        boolean showAttribution = false;
        // Storyboard sections return early. They get the author byline, with the date when
        // allowed, or else the publisher name with the date.
        if (item.isStoryboardSection()) {
            String date = RelativeTimeFormatter.formatShortRelativeTime(context, item.getDateCreated());
            if (!TextUtils.isEmpty(unclaimedAttributionText)) {
                unclaimedAttributionText = StringFormatter.format(context.getString(R.string.toc_magazine_byline), unclaimedAttributionText);
                if (includeDate && !item.hideTimelineDate()) {
                    return StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), unclaimedAttributionText, date);
                }
                return unclaimedAttributionText;
            }
            // modify base attribution
            return StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), publisherName, date);
        }

        // don't repeat the author when it only matches the publisher name
        if (!hasPublisherName || !hasAuthorText || !unclaimedAttributionText.equalsIgnoreCase(publisherName)) {
            // showAttribution stays false when both names exist and match ignoring case, e.g.
            // publisher "example.com" and author "Example.com"; otherwise it is true exactly when
            // an author name exists.
            showAttribution = hasAuthorText;
        }

        String attributionText = null;
        if (item.isAttributionYouTube()) {
            ItemFromServer primaryItem = item.getPrimaryItem();
            String youtubeLabel = context.getString(R.string.youtube);
            // Items whose own service is "youtube" take the name from the primary item, others
            // from the item itself. A null name becomes empty and the filled on_service string is
            // trimmed.
            String youtubeUsername = Objects.equals(item.getService(), "youtube") ? primaryItem.getAuthorDisplayName() : item.getAuthorDisplayName();
            if (youtubeUsername == null) {
                youtubeUsername = "";
            }
            attributionText = context.getString(R.string.on_service, youtubeUsername, youtubeLabel).trim();
        } else if (hasPublisherName) {
            attributionText = publisherName;
        }

        if (includeDate && !item.hideTimelineDate()) {
            String date = RelativeTimeFormatter.formatShortRelativeTime(context, item.getDateCreated());
            if (TextUtils.isEmpty(attributionText)) {
                attributionText = date;
            } else {
                attributionText = StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), attributionText, date);
            }
        }

        // When the author is shown and requested, it is appended after a non-empty attribution
        // text, or stands alone when that text is empty. Otherwise the author is dropped and the
        // attribution text is used as is.
        if (showAttribution && includeContactnibuors) {
            if (!TextUtils.isEmpty(attributionText)) {
                unclaimedAttributionText = StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), attributionText, unclaimedAttributionText);
            }
        } else {
            unclaimedAttributionText = attributionText;
        }

        if (hasPublisherName) {
            // The span covers the first publisherName.length() characters of the final text. A
            // non-empty price label is put in front through the format, which returns a String
            // rather than the spanned text.
            SpannableString attributedString = FeedItemText.applyLinkSpan(publisherName.length(), unclaimedAttributionText);
            CharSequence paywallLabel = item.getItemPrice();
            if (!TextUtils.isEmpty(paywallLabel)) {
                return StringFormatter.format(context.getString(R.string.publisher_author_attribution_format), paywallLabel, attributedString);
            }
            return attributedString;
        }
        return unclaimedAttributionText;
    }

    /**
     * Prefers the host display name unless it contains the CDN host string. Otherwise it falls
     * back to the host from the source URL, so the result may be null.
     */
    public static String getSourceName(FeedItem item) {
        String name = null;
        String hostDisplayName = item.getHostDisplayName();
        if (hostDisplayName != null && !hostDisplayName.contains("cdn.flipboard.com")) {
            name = hostDisplayName;
        }
        if (name == null) {
            String sourceName = getSourceNameFromUrl(item);
            if (sourceName != null) {
                name = sourceName;
            }
        }
        return name;
    }

    public static String getSourceNameFromUrl(FeedItem item) {
        if (item.getHideSourceUrl()) {
            return null;
        }

        String host = CommonUtils.extractHost(item.getSourceURL());
        if (host != null) {
            if (host.startsWith("www.")) {
                host = host.substring(4);
            } else if (host.startsWith("api.")) {
                host = host.substring(4);
            } else if (host.startsWith("m.")) {
                host = host.substring(2);
            } else if (host.startsWith("image.")) {
                host = host.substring(6);
            }

            if (!host.contains("cdn.flipboard.com") && !host.contains("flip.it")) {
                return host;
            }
        }

        return null;
    }

    /**
     * Section covers always get the fallback. Any other item returns the first non-blank of its
     * title, its primary item's plain text and its stripped excerpt. Failing those it returns its
     * first URL, if any, and then the fallback.
     */
    public static String getTitleOrFallback(FeedItem item, String fallback) {
        if (!item.isSectionCover()) {
            if (!CommonUtils.isNullOrBlank(item.getTitle())) {
                return item.getTitle();
            }
            String plainText = item.getPrimaryItem().getPlainText();
            if (!CommonUtils.isNullOrBlank(plainText)) {
                return plainText;
            }
            if (!CommonUtils.isNullOrBlank(item.getStrippedExcerptText())) {
                return item.getStrippedExcerptText();
            }
            if (item.getUrls() != null && !item.getUrls().isEmpty()) {
                return item.getUrls().get(0);
            }
        }
        return fallback;
    }

    /**
     * Fills the terms string with the configured terms-of-use and privacy URLs and parses it as
     * HTML. Each URLSpan is then replaced by a LinkSpan carrying the link text, URL and page name,
     * and the TextView receives the rewritten text.
     */
    public static void setTermsText(final TextView textView, final String pageName) {
        Resources resources = textView.getResources();
        Object[] strings = new Object[]{ConfigLoader.getConfig().getTermsOfUseURLString(), ConfigLoader.getConfig().getPrivacyPolicyURLString()};
        String string = StringFormatter.format(resources.getString(R.string.first_launch_category_picker_terms_format), strings);
        Spanned html = Html.fromHtml(string, 0);
        SpannableStringBuilder result = new SpannableStringBuilder(html);
        // getSpans returns a new array, so replacing spans while looping over it does not disturb
        // the loop.
        URLSpan[] spans = result.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int spanStart = result.getSpanStart(span);
            int spanEnd = result.getSpanEnd(span);
            int spanFlags = result.getSpanFlags(span);
            String text = result.subSequence(spanStart, spanEnd).toString();
            String url = span.getURL();
            // The new span reuses the old range and flags. The URLSpan is then removed, so each
            // link range keeps exactly one link span.
            result.setSpan(new LinkSpan(text, url, pageName), spanStart, spanEnd, spanFlags);
            result.removeSpan(span);
        }
        textView.setText(result);
    }
}
