/*
 * A click handler with two behaviors chosen by the kind code. Kind 0 saves topic changes from a
 * board topic customizer. It rejects an empty selection when the section requires one, asks for
 * confirmation when any topic being added is already a favorite, closes the sheet when nothing
 * changed, and otherwise saves the changes. Any other kind opens a suggested section, first adding
 * it to the current user's sections if it is absent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import flipboard.core.R;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.io.FavoritesManager;
import flipboard.model.ItemFromServer;
import flipboard.model.TopicInfo;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import androidx.appcompat.app.AlertDialog;
import java.util.ArrayList;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class TopicPersonalizeClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public TopicPersonalizeClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      case 0:
        Section section = ((BoardTopicCustomizer) target).getSection();
        View view2 = ((BoardTopicCustomizer) target).getRootView();
        // An empty selection is rejected only for sections that require a selection; a toast is
        // shown and nothing is saved.
        if (section.requiresSelection() && ((BoardTopicCustomizer)target).getSelectedTopics().isEmpty()) {
          UiUtils.showToast(R.string.personalize_deselect_all_error_message,
              ((BoardTopicCustomizer)target).getActivity());
          return;
        }
        // first holds the topics to add, second the topics to remove.
        Pair pairOfTopics = ((BoardTopicCustomizer) target).collectSubsectionsToChange();
        Set<TopicInfo> removes = (Set<TopicInfo>) pairOfTopics.getSecond();
        Set<TopicInfo> adds = (Set<TopicInfo>) pairOfTopics.getFirst();
        // Collects the topics being added whose remote id is already a favorite; any such topic
        // makes saving wait for confirmation.
        ArrayList<TopicInfo> addToFavorites = new ArrayList<>();
        for (TopicInfo topic : adds) {
          if (FavoritesManager.INSTANCE.isFavoriteId(topic.remoteid)) {
            addToFavorites.add(topic);
          }
        }
        if (!addToFavorites.isEmpty()) {
          // With limit -1 every topic is listed after a blank line, one per line and converted by
          // HashtagMapper, so topics a and b give \n\na\nb\n.
          String message =
              CollectionsKt.joinToString(addToFavorites, "\n", "\n\n", "\n", -1, "...", new HashtagMapper());
          // Plural wording is used for two or more topics, singular for exactly one.
          int messageId = addToFavorites.size() > 1 ?
              R.string.personalize_for_you_confirmation_message :
              R.string.personalize_for_you_confirmation_message_singular;
          AlertDialog.Builder dialogBuilder =
              new AlertDialog.Builder(view2.getContext(), 0).setTitle(R.string.are_you_sure);
          dialogBuilder.setMessage(
              StringFormatter.format(view2.getContext().getString(messageId), message));
          // Only the positive button applies the adds and removes; the negative button has no
          // listener, so the dialog simply closes and nothing is saved.
          dialogBuilder
              .setPositiveButton(
                  R.string.yes_continue_button,
                  new BoardSelectionClickListener(((BoardTopicCustomizer) target), adds, removes))
              .setNegativeButton(R.string.no_back_button, null)
              .show();
          return;
        }
        // With nothing to add or remove, the bottom sheet is only closed, and a null dialog raises
        // Kotlin's uninitialized-property exception; otherwise the changes are saved with the
        // customizer's last position.
        if (removes.isEmpty() && adds.isEmpty()) {
          Dialog dialog = ((BoardTopicCustomizer)target).getBottomSheetDialog();
          if (dialog != null) {
            dialog.dismiss();
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
            throw null;
          }
        } else {
          ((BoardTopicCustomizer)target).onCustomizeSaved(
              adds, removes, ((BoardTopicCustomizer)target).getLastPosition());
        }
        return;
      default:
        SuggestionTile item = (SuggestionTile) target;
        Section section2 = item.suggestion.getSuggestedSection();
        ItemFromServer tileItem = item.suggestion.getTileItem();
        // A tap does nothing unless both the suggested section and its tile item are present.
        if (tileItem != null && section2 != null) {
          AppUser account = FlipboardManager.instance.getCurrentUser();
          // The section is added to the current user only when no section with the same remote id
          // is found.
          if (account.findSection(section2.tocSection.getRemoteid()) == null) {
            account.addSection(section2);
          }
          SectionFragmentBuilder
              fragmentBuilder = new SectionFragmentBuilder(section2);
          Context context = view.getContext();
          // The parent section's remote id is passed when there is a parent, otherwise null, along
          // with the tile item's id.
          fragmentBuilder.launch(
              context,
              item.navFrom,
              item.parentSection != null ? item.parentSection.tocSection.getRemoteid() : null,
              tileItem.getId()
          );
        }
    }
  }
}
