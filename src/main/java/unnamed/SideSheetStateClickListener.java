/*
 * Accessibility command that moves a side sheet to a fixed state chosen at construction.
 */
package unnamed;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetStateClickListener implements AccessibilityViewCommand {
  public final int state;
  public final SideSheetBehavior sideSheet;

  public SideSheetStateClickListener(SideSheetBehavior sideSheet, int state) {
    this.sideSheet = sideSheet;
    this.state = state;
  }

  @Override
  public final boolean perform(View child, AccessibilityViewCommand.CommandArguments arguments) {
    sideSheet.setState(state);
    // Returning true reports the command as performed, whatever the target state.
    return true;
  }
}
