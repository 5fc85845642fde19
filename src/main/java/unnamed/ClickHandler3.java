/*
 * Click listener whose action depends on the type code given at construction, with first and
 * second holding that action's two collaborators. Type 0 opens the comments of a header's feed
 * item. Any other type sends a tapped search suggestion to the suggestions view's presenter.
 */
package unnamed;

import android.view.View;

import flipboard.gui.section.FeedActionsHandler;
import flipboard.gui.section.FeedItemAction;
import flipboard.model.FeedItem;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler3 implements View.OnClickListener {
   public final int type;
   public final Object first;
   public final Object second;

   public ClickHandler3(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   public final void onClick(View view) {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      switch (type) {
         case 0:
            PackageItemViewModel model = (PackageItemViewModel)first;
            FeedItem feedItem = ((HeaderPresenter)second).feedItem;
            // The header's feedItem must be set before a click. If it is null, a Kotlin
            // uninitialized-property exception is thrown and no comments open.
            if (feedItem == null) {
               Intrinsics.throwUninitializedPropertyAccessException("feedItem");
               throw null;
            }

            FeedActionsHandler.openComments(new ActionSource(model.getActivity(), model.getSection(), model.getReferrer()), new FeedItemAction.ItemAction(feedItem, false, false));
            return;
         default:
            SearchSuggestionsView.ItemViewHolder holder = (SearchSuggestionsView.ItemViewHolder)first;
            SearchSuggestionsView suggestionsView = (SearchSuggestionsView)second;
            String searchType = holder.getSearchType();
            // A suggestion without a search type is ignored, so the presenter is only called with
            // a non-null type.
            if (searchType != null) {
               suggestionsView.getPresenter().invoke(holder.getTextView().getText().toString(), searchType);
            }

      }
   }
}
