/*
 * Shows a sidebar group as a grid of image tiles under an optional title and description header.
 * setPagebox builds one tile per group item and keeps the tiles in order. onMeasure picks columns
 * and rows from the nominal tile size, stretches the tiles to fill the space, hides tiles that
 * don't fit and gives the header the height left over. onLayout then fills each row left to right
 * before moving down, while bindItem only stores the feed item.
 */
package flipboard.gui.section.item;

import unnamed.TextViews;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLTextView;
import flipboard.model.FeedItem;
import flipboard.model.Image;
import flipboard.model.SidebarGroup;
import flipboard.service.Section;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.SidebarPageboxTarget;

public class PageboxGrid extends ViewGroup implements SidebarPageboxTarget {
    /**
     * Tiles in the order they were added; measure and layout walk this list rather than the child
     * list, so the header is never treated as a tile.
     */
    public final ArrayList<View> tiles = new ArrayList<>(10);
    public final int tileWidth = getResources().getDimensionPixelSize(R.dimen.section_pagebox_grid_tile_width);
    public final int tileHeight = getResources().getDimensionPixelSize(R.dimen.section_pagebox_grid_tile_height);
    public final int margin = getResources().getDimensionPixelSize(R.dimen.section_pagebox_grid_margin);
    /**
     * Set in onMeasure to at least 1; onLayout takes a modulo by it, so measuring must come before
     * layout.
     */
    public int columns;
    public FeedItem item;
    public FLTextView description;
    public FLTextView title;
    public View header;

    public PageboxGrid(Context context, AttributeSet attrs) {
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
    public final void bindItem(Section oldSection, Section section, FeedItem feedItem) {
        this.item = feedItem;
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.description = (FLTextView) findViewById(R.id.pagebox_grid_description);
        this.title = (FLTextView) findViewById(R.id.pagebox_grid_title);
        this.header = findViewById(R.id.header);
    }

    @Override // android.view.ViewGroup
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        // A header with zero measured height is skipped, and the tiles then start at the top
        // padding.
        if (this.header.getMeasuredHeight() != 0) {
            this.header.layout(x, y, x + this.header.getMeasuredWidth(), y + this.header.getMeasuredHeight());
            y += this.header.getMeasuredHeight();
        }
        int idx = 0;
        while (idx < this.tiles.size()) {
            View child = this.tiles.get(idx);
            idx++;
            // The column wrap counts positions over all tiles, but hidden tiles
            // only ever come after the visible ones, so the count matches.
            if (child.getVisibility() == View.VISIBLE) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                // A new row starts after every columns-th tile: with 2 columns, tile 1 is placed
                // at x and tile 2 beside it, then x resets and y moves down one tile height plus a
                // margin.
                if (idx % this.columns == 0) {
                    x = getPaddingLeft();
                    y += child.getMeasuredHeight() + this.margin;
                } else {
                    x += child.getMeasuredWidth() + this.margin;
                }
            }
        }
    }

    @Override // android.view.View
    public final void onMeasure(int wSpec, int hSpec) {
        int width = MeasureSpec.getSize(wSpec);
        int height = MeasureSpec.getSize(hSpec);
        setMeasuredDimension(width, height);
        int availableWidth = (width - getPaddingLeft()) - getPaddingRight();
        int availableHeight = (height - getPaddingTop()) - getPaddingBottom();
        int gridHeight = availableHeight;
        // The header is measured only when the title or description is visible; otherwise the grid
        // uses the whole height.
        if (this.title.getVisibility() == View.VISIBLE || this.description.getVisibility() == View.VISIBLE) {
            this.header.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            gridHeight -= this.header.getMeasuredHeight();
        }
        // The counts are how many nominal tiles plus a margin fit, and the tiles are then
        // stretched to fill the space; e.g. 620px wide, tile 200 and margin 10 give 620/210 = 2
        // columns of (620 - 10)/2 = 305px.
        this.columns = Math.max(1, availableWidth / (this.tileWidth + this.margin));
        int rows = Math.max(1, gridHeight / (this.tileHeight + this.margin));
        int tileWidth2 = (availableWidth - ((this.columns - 1) * this.margin)) / this.columns;
        int tileHeight2 = (gridHeight - ((rows - 1) * this.margin)) / rows;
        int wSpec2 = MeasureSpec.makeMeasureSpec(tileWidth2, MeasureSpec.EXACTLY);
        int hSpec2 = MeasureSpec.makeMeasureSpec(tileHeight2, MeasureSpec.EXACTLY);
        // Tiles beyond columns * rows are set to GONE so they take no space and onLayout skips
        // them.
        int tilesCount = Math.min(this.columns * rows, this.tiles.size());
        for (int i = 0; i < this.tiles.size(); i++) {
            View tile = this.tiles.get(i);
            if (i < tilesCount) {
                tile.setVisibility(View.VISIBLE);
                tile.measure(wSpec2, hSpec2);
            } else {
                tile.setVisibility(View.GONE);
            }
        }
        // The header is remeasured to exactly the height the tile rows leave, absorbing rounding.
        // Example: 500px available, header 60, tile height 200 and margin 10 give 2 rows of 215
        // (440px), so the header gets 500 - 440 = 60.
        if (this.header.getMeasuredHeight() > 0) {
            this.header.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(availableHeight - ((rows * tileHeight2) + ((rows - 1) * this.margin)), MeasureSpec.EXACTLY));
        }
    }

    @Override // unnamed.SidebarPageboxTarget
    public void setPagebox(SidebarGroup group) {
        // Title and description are each shown only when set, and their visibility decides whether
        // onMeasure makes room for the header.
        TextViews.setTextOrHide(this.title, group.title);
        TextViews.setTextOrHide(this.description, group.description);
        for (FeedItem tileItem : group.items) {
            tileItem.setSidebarType("pageboxGrid");
            // Each tile carries its item as its tag. The cover image loads only when present with
            // a valid URL, and a sponsored item reveals the tile's sponsored badge.
            View tile = View.inflate(getContext(), R.layout.item_pagebox_grid_tile, null);
            TextView title2 = (FLTextView) tile.findViewById(R.id.title);
            FLMediaView media = (FLMediaView) tile.findViewById(R.id.image);
            title2.setText(tileItem.getTitle());
            Image imageUrl = tileItem.getCoverImage();
            if (imageUrl != null && imageUrl.hasValidUrl()) {
                ImageLoader.Request request = ImageLoader.with(getContext());
                request.load(imageUrl);
                request.into(media);
            }
            tile.setTag(tileItem);
            if (tileItem.getSponsored()) {
                tile.findViewById(R.id.sponsoredView).setVisibility(View.VISIBLE);
            }
            this.tiles.add(tile);
            addView(tile);
        }
    }
}
