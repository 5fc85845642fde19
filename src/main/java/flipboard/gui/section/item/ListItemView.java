/*
 * Stacks one row per referring item of a bound feed item, and when the rows don't fit it trims
 * text lines and spreads the leftover space between them. bindItem inflates a ListItemRow for each
 * referred-by item, resolves it to its original, skips items with no text and binds the rest; the
 * listener kept in clickListener is copied onto each row as it is made. onMeasure measures the
 * rows, shortens the longest ones on overflow and stores the gap in spacing, which onLayout then
 * uses to place rows top to bottom. Each row observes its item's primary item until it is
 * detached, and refreshes its subtitle on the main handler when commentary changes.
 */
package flipboard.gui.section.item;

import unnamed.Strings;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import flipboard.core.R;
import flipboard.gui.FLStaticTextView;
import flipboard.model.FeedItem;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.FeedItemView;
import unnamed.ImageLoader;
import unnamed.SocialCardUtils;
import unnamed.Logger;
import unnamed.RelativeTimeFormatter;

public class ListItemView extends ViewGroup implements FeedItemView {
    /**
     * Vertical gap in pixels placed before the first row and after each row's margin. onMeasure
     * writes it only when more than one margin of height is left, so otherwise it keeps its
     * earlier value (0 at first).
     */
    public int spacing;
    /**
     * Kept so that rows created later in bindItem get the same listener that setOnClickListener
     * has already pushed onto existing children.
     */
    public View.OnClickListener clickListener;

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // unnamed.FeedItemView
    public FeedItem getItem() {
        return null;
    }

    @Override // unnamed.FeedItemView
    public View getView() {
        return this;
    }

    @Override // unnamed.FeedItemView
    public final boolean isFullBleed() {
        return false;
    }

    public final boolean consumesPosition(int i) {
        return false;
    }

    @Override // unnamed.FeedItemView
    public final void bindItem(Section oldSection, Section section, FeedItem feedItem) {
        // Rows are inflated without a parent and become children through addView only once their
        // item passes the text check below.
        for (FeedItem refer : feedItem.getReferredByItems()) {
            ListItemRow row = (ListItemRow) View.inflate(getContext(), R.layout.item_listitem_tablet, null);
            if (clickListener != null) {
                row.setOnClickListener(clickListener);
            }
            // The row shows the original of the referring item, but the log line names the
            // referring item's id.
            FeedItem itemRow = refer.findOriginal();
            // A row needs some text: an item whose plain text and stripped excerpt are both null
            // or empty is logged and left out.
            if ((itemRow.getPlainText() == null || itemRow.getPlainText().length() <= 0) && (itemRow.getStrippedExcerptText() == null || itemRow.getStrippedExcerptText().length() <= 0)) {
                Logger.main.info("Got invalid status item from server: %s in feed %s", refer.getId(), section.tocSection.getRemoteid());
            } else {
                row.setItem(itemRow);
                addView(row);
            }
        }
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same item_space_mini margin that onMeasure added between rows, plus the spacing
        // onMeasure computed, so the stacked rows match the heights summed there.
        int margin = getResources().getDimensionPixelSize(R.dimen.item_space_mini);
        // Example: spacing 24, margin 8, rows 100 and 80 tall, top padding 0: the first row spans
        // 24..124 and the second 156..236.
        int top = getPaddingTop() + spacing;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.layout(getPaddingLeft(), top, getPaddingLeft() + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            top += view.getMeasuredHeight() + margin + spacing;
        }
    }

    @Override // android.view.View
    public final void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        int width = MeasureSpec.getSize(wSpec);
        int height = MeasureSpec.getSize(hSpec);
        int margin = getResources().getDimensionPixelSize(R.dimen.item_space_mini);
        int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
        int availableHeight = (height - getPaddingTop()) - getPaddingBottom();
        // Each row may use up to twice the full spec height divided by the row count, e.g. height
        // 600 with 3 rows caps each at 400, so overflow is possible and handled below; Math.max(1,
        // ...) avoids dividing by zero with no rows.
        int childHeight = (height * 2) / Math.max(1, getChildCount());
        ArrayList<ListItemRow> rowsSortedByHeight = new ArrayList<>();
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ListItemRow row = (ListItemRow) getChildAt(i);
            row.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));
            // Margins count only between rows, so n rows add n-1 margins to usedHeight.
            usedHeight += row.getMeasuredHeight();
            if (i > 0) {
                usedHeight += margin;
            }
            rowsSortedByHeight.add(row);
        }
        if (usedHeight > availableHeight) {
            // compareTo orders rows by visible line count, highest first, so the rows to trim sit
            // at the front.
            Collections.sort(rowsSortedByHeight);
            // Take lines away from the rows with the most lines until the overflow is covered.
            int extraSpaceNeeded = (int) Math.ceil((usedHeight - availableHeight) / rowsSortedByHeight.get(0).text.getLineHeight());
            // Each pass takes the current largest line count and lowers every leading row that has
            // it by one line, counting one line height of the first row's text per line removed.
            // It stops when enough lines are gone or the top row is down to one line. Example:
            // 60px over with line height 20 needs 3 lines; rows with 5, 5 and 3 lines become 4, 4,
            // 3 after the first pass, then the first drops to 3 and the loop ends.
            while (extraSpaceNeeded > 0) {
                int maxLines = rowsSortedByHeight.get(0).getLineCount();
                if (maxLines <= 1) {
                    break;
                }
                int i2 = 0;
                while (i2 < rowsSortedByHeight.size() && extraSpaceNeeded > 0 && rowsSortedByHeight.get(i2).getLineCount() == maxLines) {
                    rowsSortedByHeight.get(i2).setLineCount(maxLines - 1);
                    extraSpaceNeeded--;
                    i2++;
                }
            }
            // The second measurement applies the new max line counts. Each row is capped at the
            // smaller of its share and the height the rows before it left, and availableHeight
            // ends as the leftover, floored at 0.
            for (int i3 = 0; i3 < getChildCount(); i3++) {
                ListItemRow row2 = (ListItemRow) getChildAt(i3);
                row2.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(Math.min(childHeight, availableHeight), MeasureSpec.AT_MOST));
                availableHeight = Math.max(0, availableHeight - row2.getMeasuredHeight() - margin);
            }
        } else {
            availableHeight -= usedHeight;
        }
        // The leftover is split into count+1 gaps (above, between and below the rows), each capped
        // at three margins; e.g. 100px left, 3 rows and margin 8 give min(25, 24) = 24.
        if (availableHeight > margin) {
            int spacing2 = availableHeight / (getChildCount() + 1);
            this.spacing = Math.min(spacing2, margin * 3);
        }
        setMeasuredDimension(width, height);
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is also stored and set on every current row so taps on any row reach it;
        // rows added later get it in bindItem.
        super.setOnClickListener(l);
        this.clickListener = l;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setOnClickListener(l);
        }
    }

    /**
     * One author line: avatar, name and subtitle across the top and the text beneath, with a
     * height that shrinks to fit the text. Rows order by visible line count, largest first, for
     * the trimming in ListItemView.onMeasure.
     */
    public static class ListItemRow extends ViewGroup implements FeedItem.CommentaryChangedObserver, Comparable {
        public FeedItem item;
        public ImageView avatar;
        public FLStaticTextView username;
        public FLStaticTextView subtitle;
        public FLStaticTextView text;

        public ListItemRow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The subtitle is the relative creation time, followed by a middle dot and the primary
         * item's activity summary when that summary is non-empty.
         */
        public final void updateSubtitle() {
            Context context = getContext();
            long timestamp = this.item.getDateCreated();
            String subtitleString = RelativeTimeFormatter.formatRelativeTime(context, timestamp);
            String shareSubject = SocialCardUtils.buildActivitySummary(getContext(), this.item.getPrimaryItem());
            if (shareSubject.length() > 0) {
                subtitleString = Strings.concat(subtitleString, " \u00b7 ", shareSubject);
            }
            this.subtitle.setText(subtitleString);
        }

        @Override // flipboard.model.FeedItem.CommentaryChangedObserver
        public final void onCommentaryChanged(FeedItem item) {
            // The refresh is posted to the main handler, so it runs on that handler's thread
            // whichever thread reported the change.
            FlipboardManager.instance.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ListItemRow.this.updateSubtitle();
                }
            });
        }

        public void setItem(FeedItem item2) {
            this.item = item2;
            FeedItem primaryItem = item2.getPrimaryItem();
            // The row registers on the primary item, which is also where onDetachedFromWindow
            // unregisters it.
            primaryItem.addObserver(this);
            setTag(item2);
            // Plain text is preferred; the excerpt is used only when the plain text is null, so an
            // empty plain text still wins.
            String titleString = item2.getPlainText();
            if (titleString == null) {
                titleString = item2.getStrippedExcerptText();
            }
            this.text.setText(titleString);
            // Without an author image that has a valid URL, the default avatar is set directly;
            // otherwise the default serves as the placeholder while the circle-cropped image
            // loads.
            if (item2.getAuthorImage() == null || !item2.getAuthorImage().hasValidUrl()) {
                this.avatar.setImageResource(R.drawable.avatar_default);
            } else {
                ImageLoader.Request request = ImageLoader.with(getContext());
                request.circleCrop();
                request.placeholderResId = R.drawable.avatar_default;
                request.load(item2.getAuthorImage());
                request.into(this.avatar);
            }
            this.username.setText(item2.getAuthorDisplayName());
            updateSubtitle();
        }

        public void setLineCount(int lineCount) {
            this.text.setMaxLines(lineCount);
        }

        public int getLineCount() {
            // Visible lines: the text's own line count, capped by any maximum set through
            // setLineCount.
            return Math.min(this.text.getMaxLines(), this.text.getLineCount());
        }

        @Override // android.view.View
        public final void onFinishInflate() {
            super.onFinishInflate();
            ((Activity) getContext()).registerForContextMenu(this);
            this.avatar = (ImageView) findViewById(R.id.status_avatar);
            this.username = (FLStaticTextView) findViewById(R.id.status_username);
            this.subtitle = (FLStaticTextView) findViewById(R.id.subtitle);
            this.text = (FLStaticTextView) findViewById(R.id.status_text);
        }

        @Override // java.lang.Comparable
        public final int compareTo(Object another) {
            // The reversed subtraction sorts rows in descending order of getLineCount.
            return ((ListItemRow) another).getLineCount() - getLineCount();
        }

        @Override // android.view.ViewGroup, android.view.View
        public final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (this.item != null) {
                this.item.getPrimaryItem().removeObserver(this);
            }
        }

        @Override // android.view.ViewGroup
        public final void onLayout(boolean changed, int l, int t, int r, int b) {
            int usableWidth = r - l;
            int space = getResources().getDimensionPixelSize(R.dimen.item_space_mini);
            int top = getPaddingTop();
            int left = getPaddingLeft();
            // The avatar goes at the top-left and the username to its right after one space. The
            // subtitle is right-aligned on the same top edge, using r - l as the width. The text
            // starts under the username, at the username's left edge.
            this.avatar.layout(left, top, left + this.avatar.getMeasuredWidth(), top + this.avatar.getMeasuredHeight());
            int left2 = left + this.avatar.getMeasuredWidth() + space;
            this.username.layout(left2, top, left2 + this.username.getMeasuredWidth(), top + this.username.getMeasuredHeight());
            this.subtitle.layout((usableWidth - getPaddingRight()) - this.subtitle.getMeasuredWidth(), top, usableWidth - getPaddingRight(), top + this.subtitle.getMeasuredHeight());
            int top2 = top + this.username.getMeasuredHeight();
            this.text.layout(left2, top2, left2 + this.text.getMeasuredWidth(), top2 + this.text.getMeasuredHeight());
        }

        @Override // android.view.View
        public final void onMeasure(int wSpec, int hSpec) {
            super.onMeasure(wSpec, hSpec);
            int usableWidth = MeasureSpec.getSize(wSpec);
            int requestedHeight = MeasureSpec.getSize(hSpec);
            int margin = getResources().getDimensionPixelSize(R.dimen.item_space_mini);
            int availableWidth = (usableWidth - getPaddingLeft()) - getPaddingRight();
            int availableHeight = (requestedHeight - getPaddingTop()) - getPaddingBottom();
            // The avatar gets exactly its layout-param size.
            // This needs that size to be a pixel value, not a match or wrap constant.
            this.avatar.measure(MeasureSpec.makeMeasureSpec(this.avatar.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.avatar.getLayoutParams().height, MeasureSpec.EXACTLY));
            // Name, subtitle and text share the width beside the avatar, less one margin.
            int usernameAvailableWidth = Math.max(0, (availableWidth - this.avatar.getMeasuredWidth()) - margin);
            int usernameAvailableHeight = availableHeight;
            this.username.measure(MeasureSpec.makeMeasureSpec(usernameAvailableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
            this.subtitle.measure(MeasureSpec.makeMeasureSpec(usernameAvailableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
            // When name and subtitle, with a margin between them, don't fit: if one is under half
            // the width it keeps its size and the other gets the rest, otherwise both get half.
            // Example: width 300 and margin 10 give a half of 145; name 100 plus subtitle 250
            // exceed 290, so the subtitle is remeasured at 300 - 100 - 10 = 190.
            if (this.username.getMeasuredWidth() + this.subtitle.getMeasuredWidth() > usernameAvailableWidth - margin) {
                int maxColumnWidth = (usernameAvailableWidth - margin) / 2;
                if (this.username.getMeasuredWidth() < maxColumnWidth) {
                    this.subtitle.measure(MeasureSpec.makeMeasureSpec((usernameAvailableWidth - this.username.getMeasuredWidth()) - margin, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
                } else if (this.subtitle.getMeasuredWidth() < maxColumnWidth) {
                    this.username.measure(MeasureSpec.makeMeasureSpec((usernameAvailableWidth - this.subtitle.getMeasuredWidth()) - margin, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
                } else {
                    this.username.measure(MeasureSpec.makeMeasureSpec(maxColumnWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
                    this.subtitle.measure(MeasureSpec.makeMeasureSpec(maxColumnWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(usernameAvailableHeight, MeasureSpec.AT_MOST));
                }
            }
            int availableHeight2 = Math.max(0, availableHeight - this.username.getMeasuredHeight());
            this.text.measure(MeasureSpec.makeMeasureSpec(usernameAvailableWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(availableHeight2, MeasureSpec.AT_MOST));
            // The row gives back the height its text didn't use, so a short text yields a shorter
            // row; the avatar's height plays no part here.
            requestedHeight -= Math.max(0, availableHeight2 - this.text.getMeasuredHeight());
            setMeasuredDimension(usableWidth, requestedHeight);
        }
    }
}
