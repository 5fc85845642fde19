/*
 * One click listener with two behaviours chosen by the constructor used. The item constructor sets
 * kind 0: a tap converts the feed item to a valid item and opens it in the target section. The
 * nav-bar constructor sets kind 1: a tap opens the board topic customizer for the nav bar's
 * section.
 */
package unnamed;

import android.view.View;

import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.gui.section.SectionNavigator;
import flipboard.model.FeedItem;
import flipboard.model.ValidItemConverterKt;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;

/**
 * Handles taps on a feed item or on the layout nav bar, depending on kind.
 */
public final class SectionClickListener implements View.OnClickListener {

   /**
    * 0 from the item constructor, 1 from the nav-bar constructor; onClick treats any nonzero value
    * as the nav bar.
    */
   public final int kind;
   public final Object section;
   public final Section targetSection;
   /**
    * Holds a String for kind 0 and the host View for kind 1; onClick casts it to match.
    */
   public final Object referringSection;


   /**
    * Nav bar variant; section holds the nav bar's section and referringSection the host.
    */
   public SectionClickListener(View host, Section navBarSection, Section targetSection) {
      this.kind = 1;
      this.section = navBarSection;
      this.targetSection = targetSection;
      this.referringSection = host;
   }

   @Override
   public final void onClick(View view) {
      Section target = this.targetSection;
      switch (kind) {
         case 0:
            // If the item cannot be converted to a valid item, the tap is ignored.
            PackageItemModel<FeedItem> validItem = ValidItemConverterKt.toValidItem((FeedItem)this.section, false);
            if (validItem != null) SectionNavigator.openItem(validItem, target, null, ViewHelperKt.findActivity(view), false, null, (String)this.referringSection, false, false);
            return;
         default: {
            View host = (View)this.referringSection;
            Section current = (Section)this.section;
            // The nav bar's own section is preferred; the target section is used only when that
            // section is null.
            if(current != null) {
               target = current;
            }

            // Opens the customizer from the host's activity with the personalize method and
            // "layout_nav_bar" source; its result callback ignores the saved value.
            BoardTopicCustomizer.Launcher
                  .showWithDefaults(ViewHelperKt.findActivity(host), target, UsageEvent.MethodEventData.personalize, "layout_nav_bar",
                  saved -> Unit.INSTANCE);
            return;
         }
      }
   }

   /**
    * The holder is accepted but not stored.
    */
   public SectionClickListener(ItemViewModel.ItemViewHolder holder, FeedItem item, Section targetSection, String referringSection) {
      this.kind = 0;
      this.section = item;
      this.targetSection = targetSection;
      this.referringSection = referringSection;
   }
}
