/*
 * Adds section menu entries: remove from home for favorites, add to home for non-favorites not
 * excluded from home, and delete. Delete appears only when reporting is allowed and the section is
 * deletable or its magazine's author is the current user. The callback goes to every entry.
 */
@file:JvmName("SectionActionsKt")

package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.io.FavoritesManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/**
 * JvmOverloads gives Java callers overloads that leave out trailing defaults.
 */
@JvmOverloads
fun MenuActions.addSectionActions(activity: FlipboardActivity, section: Section, usageExtras: UsageEvent.MethodEventData,
                                  usageModuleName: String, allowReport: Boolean = true,
                                  allowShowInFolder: Boolean = true, callback: () -> Unit = {}) {
    if (FavoritesManager.isFavorite(section)) {
        // A favorite gets no add entry even when allowShowInFolder is false.
        if (allowShowInFolder) {
            addNamedItem(activity.getString(R.string.action_sheet_remove_from_home),
                    RemoveFromHomeDialog(callback, activity, section, usageExtras, usageModuleName))
        }
    } else if (!section.isExcludedFromHome()) {
        addItem(R.string.action_sheet_add_to_home,
                AddToHomeUsageAction(callback, activity, section, usageExtras, usageModuleName), true)
    }
    // Deleting is offered when the section allows it or the current user owns its magazine
    if (allowReport && (section.isDeletable() || FlipboardManager.instance.currentUser.findMagazine(section.meta.magazineTarget)?.author?.userid == FlipboardManager.instance.currentUser.uid)) {
        // The callback runs before the delete starts.
        addNamedItem(activity.getString(R.string.action_sheet_delete_section),
                { callback(); deleteSectionMagazine(activity, section, usageExtras, usageModuleName) })
    }
}

val placeholderColors = intArrayOf(R.color.toc_tile_placeholder_1, R.color.toc_tile_placeholder_2, R.color.toc_tile_placeholder_3, R.color.toc_tile_placeholder_4)
