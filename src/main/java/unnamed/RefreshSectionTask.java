/*
 * Opens the section whose id is the feed item's remote id. It builds the section from the item's
 * feed type, title, service and small image URL, and launches it from the switcher's activity with
 * the source tag "fast_section_switcher".
 */
package unnamed;

import kotlin.Unit;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.gui.section.SectionSwitcher;
import flipboard.model.FeedItem;
import flipboard.model.Image;
import flipboard.model.ItemFromServer;
import kotlin.jvm.functions.Function0;

public final class RefreshSectionTask implements Function0 {

   public final FeedItem item;
   public final SectionSwitcher sectionView;


   public RefreshSectionTask(FeedItem item, SectionSwitcher sectionView) {
      this.item = item;
      this.sectionView = sectionView;
   }

   @Override
   public Object invoke() {
      ItemFromServer source = this.item;
      String remoteId = source.getRemoteid();
      // With no remote id there is nothing to open, so the task does nothing and returns Unit.
      if(remoteId != null) {
         String feedType = source.getFeedType();
         String title = source.getTitle();
         String service = source.getService();
         Image image = source.getImage();
         String smallUrl;
         // The image is optional; without one a null small URL goes to the builder.
         if(image != null) {
            smallUrl = image.getSmallURL();
         } else {
            smallUrl = null;
         }

         SectionFragmentBuilder.fromSectionId(remoteId, feedType, title, service, smallUrl).launch(this.sectionView.getActivity(), "fast_section_switcher");
      }

      return Unit.INSTANCE;
   }
}
