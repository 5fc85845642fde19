/*
 * Computes positions, right margins and drag thresholds for a side sheet from fields of its
 * SideSheetBehavior. The hidden position, offset fraction and halfway test all derive from sheet.I
 * and getHiddenPosition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetCallback extends SheetCallback {

  public final SideSheetBehavior<? extends View> sheet;

  public SideSheetCallback(SideSheetBehavior<? extends View> sheet) {
    this.sheet = sheet;
  }

  @Override
  public final int getExpandedPosition() {
    // Expanded and max positions both return sheet.I.
    return sheet.I;
  }

  @Override
  public final int getMaxPosition() {
    return sheet.I;
  }

  @Override
  public final int getInitialPosition() {
    return 0;
  }

  @Override
  public final int getMinPosition() {
    return getHiddenPosition();
  }

  @Override
  public final int getHiddenPosition() {
    return Math.max(0, sheet.I - sheet.H - sheet.K);
  }

  @Override
  public final void setMarginValue(
      MarginLayoutParams marginLayoutParams, int sheetLeft) {
    marginLayoutParams.rightMargin = sheetLeft;
  }

  @Override
  public final int getExpandedMargin(MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public final int getHiddenMargin(MarginLayoutParams marginLayoutParams) {
    return marginLayoutParams.rightMargin;
  }

  @Override
  public final float getOffsetFraction(int currentSheetRight) {
    return ((float) sheet.I - currentSheetRight)
        / ((float) sheet.I - getHiddenPosition());
  }

  @Override
  public final void applyMargin(
      MarginLayoutParams marginLayoutParams,
      int sheetRight,
      int parentRight) {
    // The margin is written only when sheetRight is at or before I; otherwise it is left
    // unchanged.
    if (sheetRight <= sheet.I) {
      marginLayoutParams.rightMargin = sheet.I - sheetRight;
    }
  }

  @Override
  public final <V extends View> int getViewOffset(V v) {
    return v.getLeft() - this.sheet.K;
  }

  @Override
  public final int getParentEdge(CoordinatorLayout parent) {
    return parent.getRight();
  }

  @Override
  public final boolean isVelocityTowardHidden(float slideOffset) {
    return slideOffset < 0;
  }

  @Override
  public final boolean isPastHalfway(View child) {
    return child.getLeft() > (sheet.I + getHiddenPosition())
        / 2;
  }

  @Override
  public final boolean isFlingSignificant(float xVelocity, float yVelocity) {
    // Horizontal speed must dominate and exceed 500: 600 horizontal with 200 vertical passes,
    // while 600 with 700 does not.
    return Math.abs(xVelocity) > Math.abs(yVelocity)
        && Math.abs(xVelocity) > 500;
  }

  @Override
  public final boolean isPastOffsetThreshold(View child, float endAsPct) {
    float childEnd = (float) child.getRight() + (endAsPct * sheet.y);
    return Math.abs(childEnd) > 0.5f;
  }
}
