/*
 * A one-argument function with three behaviors, chosen by type. Type 0 opens a section link
 * through the view holder's listener and returns Unit. Type 1 decides whether a feed item counts
 * as new content for the paginator's section. Any other type capitalizes the first character of a
 * string using the stored locale.
 */
package unnamed;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionPaginator;
import flipboard.model.FeedItem;
import flipboard.service.Section;

import java.util.Locale;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SectionFunction implements Function1 {
    public final int type;
    public final Object data;
    
    public SectionFunction(Object d, int t) { type = t; data = d; }
    
    @Override
    public final Object invoke(Object x) {
        switch (type) {
            case 0:
                // 处理ValidSectionLink
                PackageHeaderViewHolder wrapper = (PackageHeaderViewHolder) data;
                ValidSectionLink link = (ValidSectionLink) x;
                PackageItemViewModel.openSectionLink(wrapper.getListener(), link);
                return Unit.INSTANCE;
            case 1:
                // 处理FeedItem验证
                SectionPaginator paginator = (SectionPaginator) data;
                FeedItem item = (FeedItem) x;
                SectionPaginator lock = paginator;
                Section section = paginator.section;
                // These getClass() calls act as null checks.
                lock.getClass();
                section.getClass();
                // An item passes only if it is one of four kinds, passes FeedItemValidator and is
                // not already in the section. For example, a valid post the section already holds
                // gives false.
                boolean isContent = (item.isPost() || item.isVideo() || 
                                   item.isStoryboardSection() || item.isDiscoMod()) 
                                   && FeedItemValidator.isValidItem(item) && !section.containsItem(item);
                return Boolean.valueOf(isContent);
            default:
                // 处理字符串首字母大写
                String mediaTitle = (String) x;
                Locale locale = (Locale) data;
                mediaTitle.getClass();
                // An empty string is returned unchanged.
                if (mediaTitle.length() > 0) {
                    StringBuilder result = new StringBuilder();
                    char firstChar = mediaTitle.charAt(0);
                    String upperStr;
                    // Only a lowercase first character changes. Others, such as 'A' or '1', are
                    // kept as they are.
                    if (Character.isLowerCase(firstChar)) {
                        String firstCharStr = String.valueOf(firstChar);
                        firstCharStr.getClass();
                        upperStr = firstCharStr.toUpperCase(locale);
                        upperStr.getClass();
                        // Some characters upper-case to more than one char. Then the first is kept
                        // and the rest is lowered in the root locale, so 'ß' gives "SS" and
                        // becomes "Ss". One specific character is excluded from this and keeps its
                        // full uppercase form.
                        if (upperStr.length() > 1) {
                            if (firstChar != '\u0149') {
                                char first = upperStr.charAt(0);
                                String rest = upperStr.substring(1).toLowerCase(Locale.ROOT);
                                rest.getClass();
                                upperStr = first + rest;
                            }
                        } else {
                            String originalCharStr = String.valueOf(firstChar);
                            originalCharStr.getClass();
                            String localizedUpper = originalCharStr.toUpperCase(Locale.ROOT);
                            localizedUpper.getClass();
                            // If the locale's uppercase equals the root uppercase, the title-case
                            // form is used instead. A locale-specific result is kept, for example
                            // Turkish 'i' becoming 'İ'.
                            if (upperStr.equals(localizedUpper)) {
                                upperStr = String.valueOf(Character.toTitleCase(firstChar));
                            }
                        }
                    } else {
                        upperStr = String.valueOf(firstChar);
                    }
                    result.append(upperStr);
                    String modifiedTitle = result.toString();
                    // The rest of the string is appended unchanged, for example "hello" gives
                    // "Hello".
                    return modifiedTitle + mediaTitle.substring(1);
                }
                return mediaTitle;
        }
    }
}
