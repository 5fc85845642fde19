/*
 * Shows a sidebar group as a vertical list of rows under a header that is drawn over a background
 * view, styled by the group's render hints. bindItem must run before setPagebox, because rows
 * compare their item ids with the bound section. onMeasure fits as many rows under the header as
 * the height allows and shrinks the first row that overflows to zero size. onLayout stacks the
 * rows under the header and stops at the first row with zero height.
 */
package flipboard.gui.section.item;

import android.graphics.Color;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLStaticTextView;
import flipboard.model.FeedItem;
import flipboard.model.SidebarGroup;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ImageLoader;
import unnamed.SidebarPageboxTarget;

public class PageboxList extends ViewGroup implements SidebarPageboxTarget {
    /**
     * Rows in the order they were added; this list, not the child order, drives measure and
     * layout.
     */
    public final ArrayList<View> rows = new ArrayList<>(10);
    public ImageView logo;
    public View background;
    public FLStaticTextView title;
    public View header;
    public View divider;
    public FeedItem item;
    /**
     * The section being shown; setPagebox reads its remote id, so the section must be bound first.
     */
    public Section section;

    public PageboxList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // unnamed.SidebarPageboxTarget
    public FeedItem getItem() {
        return this.item;
    }

    @Override // unnamed.SidebarPageboxTarget
    public View getView() {
        return this;
    }

    @Override // unnamed.SidebarPageboxTarget
    public final boolean isFullBleed() {
        return false;
    }

    public final boolean consumesPosition(int i) {
        return false;
    }

    @Override // unnamed.SidebarPageboxTarget
    public final void bindItem(Section oldSection, Section section2, FeedItem feedItem) {
        this.item = feedItem;
        this.section = section2;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.background = findViewById(R.id.background);
        this.header = findViewById(R.id.header);
        this.title = (FLStaticTextView) findViewById(R.id.title);
        this.logo = (ImageView) findViewById(R.id.logo);
        this.divider = findViewById(R.id.divider);
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Background and header share the top-left corner, so the header sits on top of the
        // background.
        this.background.layout(x, y, x + this.background.getMeasuredWidth(), y + this.background.getMeasuredHeight());
        this.header.layout(x, y, x + this.header.getMeasuredWidth(), y + this.header.getMeasuredHeight());
        int y2 = y + this.header.getMeasuredHeight();
        Iterator<View> iterator = this.rows.iterator();
        while (iterator.hasNext()) {
            View child = iterator.next();
            // The first row with zero height ends layout, so the overflowing row shrunk in
            // onMeasure and every row after it are not positioned.
            if (child.getMeasuredHeight() > 0) {
                child.layout(x, y2, x + child.getMeasuredWidth(), y2 + child.getMeasuredHeight());
                y2 += child.getMeasuredHeight();
            } else {
                return;
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int wSpec, int hSpec) {
        int width = MeasureSpec.getSize(wSpec);
        int height = MeasureSpec.getSize(hSpec);
        setMeasuredDimension(width, height);
        int availableHeight = (height - getPaddingBottom()) - getPaddingTop();
        // An UNSPECIFIED spec of size 0, used for heights here despite the name.
        int wSpecUnlimited = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The background takes the parent's specs directly; the header and rows get its width
        // minus padding, exactly, with unbounded height.
        this.background.measure(wSpec, hSpec);
        int wSpec2 = MeasureSpec.makeMeasureSpec((this.background.getMeasuredWidth() - getPaddingLeft()) - getPaddingRight(), MeasureSpec.EXACTLY);
        this.header.measure(wSpec2, wSpecUnlimited);
        int usedHeight = this.header.getMeasuredHeight();
        boolean reachedMHeight = false;
        // Rows are added until the total passes the available height; that row is remeasured to
        // 0x0 and the loop stops, so later rows are not measured in this pass. Example: 300px
        // available, header 60 and rows of 100 each: totals of 160 and 260 fit, and the third row
        // reaches 360 and is shrunk.
        for (int i = 0; i < this.rows.size() && !reachedMHeight; i++) {
            View child = this.rows.get(i);
            child.measure(wSpec2, wSpecUnlimited);
            usedHeight += child.getMeasuredHeight();
            if (usedHeight > availableHeight) {
                reachedMHeight = true;
            } else {
                reachedMHeight = false;
            }
            if (reachedMHeight) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override // unnamed.SidebarPageboxTarget
    public void setPagebox(SidebarGroup group) {
        SidebarGroup.RenderHints hints = group.getPageboxHints();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // color hint must hold a valid color.
        if (hints.backgroundColor != null) {
            this.background.setBackgroundColor(Color.parseColor(hints.backgroundColor));
        }
        String logoimg = null;
        if (hints.logoImage != null) {
            logoimg = hints.logoImage.getImage();
        }
        // A logo image replaces the title; the title's text and color are set only when there is
        // no logo.
        if (logoimg != null) {
            ImageLoader.Request request = ImageLoader.with(getContext());
            request.url = logoimg;
            request.into(this.logo);
            this.logo.setVisibility(View.VISIBLE);
            this.title.setVisibility(View.GONE);
        } else {
            this.title.setText(group.title);
            if (hints.titleColor != null) {
                this.title.setTextColor(Color.parseColor(hints.titleColor));
            }
        }
        if (hints.dividerColor != null) {
            this.divider.setBackgroundColor(Color.parseColor(hints.dividerColor));
        }
        for (FeedItem item2 : group.items) {
            item2.setSidebarType("pageboxList");
            View row = View.inflate(getContext(), R.layout.item_pagebox_list_row, null);
            FLMediaView media = (FLMediaView) row.findViewById(R.id.avatar);
            String imageUrl = item2.getImageUrl();
            // A row image shows only when the item has an image URL and the hints allow images;
            // otherwise the avatar keeps its inflated visibility.
            if (imageUrl != null && hints.showImages) {
                ImageLoader.Request request2 = ImageLoader.with(getContext());
                request2.url = imageUrl;
                request2.into(media);
                media.setVisibility(View.VISIBLE);
            }
            FLStaticTextView title2 = (FLStaticTextView) row.findViewById(R.id.title);
            title2.setText(item2.getTitle());
            if (hints.textColor != null) {
                title2.setTextColor(Color.parseColor(hints.textColor));
            }
            // The row for the section being shown gets the title typeface and has its click
            // listener cleared.
            if (item2.getRemoteid() != null && item2.getRemoteid().equals(this.section.tocSection.getRemoteid())) {
                FlipboardManager flipboardManager = FlipboardManager.instance;
                title2.setTypeface(flipboardManager.getTitleTypeface());
                row.setOnClickListener(null);
            }
            View divider2 = row.findViewById(R.id.divider);
            if (hints.dividerColor != null) {
                divider2.setBackgroundColor(Color.parseColor(hints.dividerColor));
            }
            // Each row carries its item as its tag and is registered both as a child and in rows.
            row.setTag(item2);
            addView(row);
            this.rows.add(row);
        }
    }
}
