package unnamed;

import android.view.View;

import flipboard.gui.board.BoardPersonalizer;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

/**
 * Handles taps on a feed item or on the layout nav bar, depending on kind.
 */
public final class SectionClickListener implements View.OnClickListener {

   /**
    * 0 opens a feed item; 1 opens the personalizer from the layout nav bar.
    */
   public final int kind;
   public final Object section;
   public final Section targetSection;
   public final Object referringSection;


   /**
    * Nav bar variant; section holds the nav bar and referringSection the host.
    */
   public SectionClickListener(NavHost host, SectionNavBar navBar, Section targetSection) {
      this.kind = 1;
      this.section = navBar;
      this.targetSection = targetSection;
      this.referringSection = host;
   }

   @Override
   public final void onClick(View view) {
      Section target = this.targetSection;
      switch (kind) {
         case 0:
            ItemViewModel.ItemViewHolder.openItem((FeedItem)this.section, target, false, (String)this.referringSection);
            return;
         default: {
            SectionNavBar navBar = (SectionNavBar)this.section;
            NavHost host = (NavHost)this.referringSection;
            // The nav bar's own section wins when set; the constructor's section is only the
            // fallback.
            Section current = navBar.section;
            if(current != null) {
               target = current;
            }

            ((BoardPersonalizer.Launcher)null)
                  .show(ActivityResolver.resolve(host), target, UsageEvent.MethodEventData.personalize, "layout_nav_bar",
                  new PersonalizeCallback(0, host, target), 48);
            return;
         }
      }
   }

   /**
    * Feed item variant; referringSection is the referring section name passed to openItem.
    */
   public SectionClickListener(ItemViewModel.ItemViewHolder holder, FeedItem item, Section targetSection, String referringSection) {
      this.kind = 0;
      this.section = item;
      this.targetSection = targetSection;
      this.referringSection = referringSection;
   }
}
