/*
 * One listener type for two unrelated clicks, chosen by kind. Kind 0 takes a FavoritesReorderSheet
 * and a Section, closes the sheet and opens the topic customizer for the section; every other kind
 * takes a ReportIssueActivity and a Chip and clears the chosen reporter.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;

import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.gui.board.FavoritesReorderSheet;
import flipboard.jira.ReportIssueActivity;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kind selects the action, and the target and argument must match the types that kind casts
 * to.
 */
public final class EditHomeOrClearReporterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is checked here; a wrong target or argument type fails with ClassCastException only
     * when clicked.
     */
    public EditHomeOrClearReporterClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                FavoritesReorderSheet favoritesReorderSheet = (FavoritesReorderSheet) target;
                Section section = (Section) argument;
                BottomSheetDialog baseDialog = favoritesReorderSheet.getDialog();
                if (baseDialog != null) {
                    // Dismissed first, so the sheet closes before the customizer opens.
                    baseDialog.dismiss();
                    // The result callback ignores whether anything was saved and returns Unit.
                    BoardTopicCustomizer.Launcher.showWithDefaults(favoritesReorderSheet.getActivity(), section, UsageEvent.MethodEventData.personalize, "edit_home", saved -> Unit.INSTANCE);
                    return;
                }
                // Reaching this point means the sheet's dialog was never set, so an
                // uninitialized-property error is thrown.
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                // Never reached, since the call above always throws; the statement lets Java see
                // that this case ends.
                throw null;
            // Handles every kind other than 0, not only 1.
            default:
                // Clears the chosen reporter in memory and in stored preferences. It then removes
                // the chip and reopens the text field for typing a new name.
                ReportIssueActivity reportIssueActivity = (ReportIssueActivity) target;
                Chip chip = (Chip) argument;
                reportIssueActivity.selectedReporter = null;
                PreferenceStore.preferences().edit().remove("pref_key_previous_selected_reporter").apply();
                reportIssueActivity.getReporterChipGroup().removeView(chip);
                reportIssueActivity.getReporterAutoCompleteTextView().setFocusableInTouchMode(true);
                reportIssueActivity.getReporterAutoCompleteTextView().setText(null);
                return;
        }
    }
}
