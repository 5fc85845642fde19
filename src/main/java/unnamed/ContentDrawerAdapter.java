/*
 * Builds the rows of a content drawer list from ContentDrawerListItem objects, picking one of ten
 * row layouts per item. getItemViewType and getView both branch on the item's type code:
 * getItemTypeFromPosition maps codes to view types 0 to 9, and getView inflates each layout once,
 * keeps its child views in a holder stored as the view's tag, and rebinds that holder when the
 * list recycles the view. The shared state is the items list, which setItems refills in place on
 * the UI thread, the selectedItem that isEnabled excludes, and the guideName and wrapCarousel
 * values fixed at construction. Taps on section rows and brick tiles go through openSectionGuide,
 * while guide switcher rows open the regional editions settings page.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.gui.FLStaticTextView;
import flipboard.gui.FLTextView;
import flipboard.gui.FollowButton;
import flipboard.gui.section.AttributionBadgeView;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.CarouselCard;
import flipboard.model.ConfigBrick;
import flipboard.model.ConfigSection;
import flipboard.model.ConfigService;
import flipboard.model.ContentDrawerListItem;
import flipboard.model.ContentDrawerListItemHeader;
import flipboard.model.ContentDrawerListItemHeaderWithGuideSwitcher;
import flipboard.model.DualBrick;
import flipboard.model.SearchResultHeader;
import flipboard.model.SectionListItem;
import flipboard.model.TripleBrick;
import flipboard.preference.FLPreferenceActivity;
import flipboard.service.Account;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for the content drawer list: headers, accounts, sections, brick rows and a carousel.
 */
public final class ContentDrawerAdapter extends BaseAdapter {
    /**
     * Logger tagged "contentdrawer", used for the debug traces in getView.
     */
    public static final Logger log = new Logger("contentdrawer");
    /**
     * Backing list for every count, lookup and bind. It is non-null after the constructor.
     * setItems clears and refills this same instance, so the list handed to the constructor is the
     * one that gets mutated.
     */
    public List<ContentDrawerListItem> items;

    public final Context context;
    /**
     * Compared by reference in isEnabled, so only that exact object is disabled, not an equal
     * copy.
     */
    public SectionListItem selectedItem;
    public final LayoutInflater inflater;
    /**
     * Optional suffix for the guide name passed to SectionFragmentBuilder; null selects the plain
     * name.
     */
    public final String guideName;
    /**
     * Fixed for the adapter's lifetime because getView relies on it when unwrapping a recycled
     * carousel row. When true, the pager is child 0 of a WrappingFrameLayout; when false, the
     * pager itself is the row.
     */
    public final boolean wrapCarousel;
    /**
     * One listener instance shared by the guide switcher header and the guide switcher rows. Each
     * tap opens the regional editions preferences page using the adapter's context.
     */
    public final OnClickListener settingsClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FLPreferenceActivity.Companion.start(context, FLPreferenceActivity.Page.RegionalEditions);
        }
    };

    public ContentDrawerAdapter(Context context, ArrayList<ContentDrawerListItem> items, String guideName, boolean wrapCarousel) {
        this.context = context;
        // The inflater is fetched once here and reused for every row layout in getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // A null list is replaced with an empty one, so getCount, getItem and setItems never see
        // null.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        FlipboardManager.instance.appContext.getPackageName();
        this.guideName = guideName;
        this.wrapCarousel = wrapCarousel;
    }

    /**
     * Static, so the adapter is passed in explicitly, which lets anonymous click listeners call it
     * with ContentDrawerAdapter.this. For example, a guideName of "sports" launches the guide
     * named "simple_content_guide_sports", and a null guideName launches "simple_content_guide".
     */
    public static void openSectionGuide(ContentDrawerAdapter adapter, Context context, ConfigSection section) {
        String guideName = adapter.guideName != null ? "simple_content_guide_" + adapter.guideName : "simple_content_guide";
        SectionFragmentBuilder.fromDrawerItem(section).launch(context, guideName);
    }

    /**
     * Checks whether the calling thread is the main looper's thread and reports a failure through
     * BundleUtils.fail when it is not.
     */
    public static void assertOnUiThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            BundleUtils.fail("Only the UI thread is allowed to do this");
        }
    }

    /**
     * Maps an item's type code to a list view type in the range 0 to 9. Any position past the end,
     * or any position when the list is empty, yields 0. As examples, code 2 (account) gives 1,
     * code 13 (guide switcher header) gives 8, code 1 (header) gives 2, code 10 gives 4, code 11
     * (loading) gives 5, and code 14 (carousel) gives 9.
     */
    private static int getItemTypeFromPosition(List<ContentDrawerListItem> items, int position) {
        if (position >= items.size() || items.isEmpty()) return 0;
        ContentDrawerListItem item = items.get(position);
        int itemType = item.getItemType();
        if (itemType == 2) {
            return 1;
        }
        if (itemType == 13) {
            return 8;
        }
        if (itemType == 1) {
            return 2;
        }
        if (itemType == 4) {
            // A ConfigSection with a brick gets its own view type 3, so a brick row is never
            // recycled into a plain section row, or the reverse. getView tests the same brick
            // condition when it chooses the brick branch.
            if (((ConfigSection) item).brick != null) {
                return 3;
            }
            return 0;
        }
        if (itemType == 10) {
            return 4;
        }
        if (itemType == 11) {
            return 5;
        }
        if (itemType == 12) {
            // The two search header kinds use different layouts and holders (SearchHeaderHolder or
            // TitleHolder), so they need separate view types 6 and 7 to keep recycled views from
            // crossing over.
            if (((SearchResultHeader) item).type == SearchResultHeader.HeaderType.Top) {
                return 6;
            }
            else {
                return 7;
            }
        }
        if (itemType == 14) {
            return 9;
        }
        // Every other code, including sections without a brick, shares view type 0, which is the
        // default row layout.
        return 0;
    }

    /**
     * Returns the brick section's title only when the brick asks to show a title and has a
     * section. Otherwise it returns the empty string, which clears a recycled tile's text.
     */
    public static String getBrickTitle(ConfigBrick brick) {
        String title = "";
        if (brick.showTitle && brick.section != null) {
            title = brick.section.title;
        }
        return title;
    }

    /**
     * Fills the localized byline template with the author's display name. It returns the empty
     * string unless showAuthor is set and the section, author and display name are all present.
     */
    public final String getBrickByline(ConfigBrick brick) {
        String byline = "";
        if (brick.showAuthor && brick.section != null && brick.section.author != null && brick.section.author.authorDisplayName != null) {
            byline = StringFormatter.format(context.getResources().getString(R.string.toc_magazine_byline), brick.section.author.authorDisplayName);
        }
        return byline;
    }

    /**
     * Replace all items with `items` and call `notifyDataSetChanged`.
     * <p>
     * This method must be called on UI thread.
     */
    public final void setItems(List<ContentDrawerListItem> items) {
        // Runs before the list is touched, because the list view reads items from the UI thread.
        assertOnUiThread();
        // A null argument is logged and ignored, leaving the current rows in place.
        if (items != null) {
            // Clearing and then adding keeps the same list instance, so anything holding a
            // reference to it sees the new contents.
            List<ContentDrawerListItem> list = this.items;
            list.clear();
            list.addAll(items);
            notifyDataSetChanged();
        } else {
            Logger.main.warning("Tried to setItems to a null list in content drawer, ignoring");
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Uses the position as the id. Ids therefore shift when items change, which matches
        // hasStableIds returning false.
        return position;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemTypeFromPosition(this.items, position);
    }

    @Override
    public final int getViewTypeCount() {
        // Must stay above the highest value from getItemTypeFromPosition, which is 9. A new row
        // type needs a new code there and a bump here.
        return 10;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view. Each branch below inflates a new layout only when this is
        // null, and otherwise reads the holder from its tag.
        View v = convertView;
        final List<ContentDrawerListItem> items = this.items;
        // Out-of-range positions return the recycled view untouched, which may be null.
        if (position >= items.size() || items.isEmpty()) {
            return convertView;
        }
        final ContentDrawerListItem o = items.get(position);
        final Context context = this.context;
        LayoutInflater inflater = this.inflater;
        // Carousel rows (item type 14) reuse the pager, or its wrapping frame, as the row view.
        if (o.getItemType() == 14) {
            AutoScrollViewPager viewPager;
            // The list only recycles views of the same view type, so this view was built by this
            // branch. Its shape depends on wrapCarousel, which is why that flag must not change.
            if (convertView != null) {
                viewPager = (AutoScrollViewPager) (wrapCarousel ? ((ViewGroup) convertView).getChildAt(0) : convertView);
            }
            else {
                viewPager = new AutoScrollViewPager(Objects.requireNonNull(context));
                // The pager starts on page 1 rather than page 0.
                viewPager.setStartPosition(1);
                // The auto-scroll runnable and the page change listener are both bound to this
                // pager instance.
                viewPager.setAutoScrollRunnable(new AutoScrollRunnable(viewPager));
                viewPager.addOnPageChangeListener(new AutoScrollPageListener(viewPager));
                 // Reflection swaps ViewPager's private mScroller for a SpeedScroller that keeps
                 // ViewPager's static interpolator, with a duration scale of 3.0 so page
                 // transitions run slower. If either field is missing or inaccessible, the error
                 // is logged and the default scroller stays in place.
                 try {
                     Field interpolateField = ViewPager.class.getDeclaredField("mScroller");
                     interpolateField.setAccessible(true);

                     Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                     interpolatorField.setAccessible(true);

                     AutoScrollViewPager.SpeedScroller scroller =
                         new AutoScrollViewPager.SpeedScroller(
                         viewPager.getContext(),
                         (Interpolator)
                         interpolatorField.get(null));
                     scroller.setDurationScale(3.0);

                     interpolateField.set(viewPager, scroller);
                 }
                 catch (NoSuchFieldException e) {
                     Logger.main.error(e);
                 }
                 catch (IllegalAccessException e) {
                     Logger.main.error(e);
                 }
                View row = viewPager;
                // The frame gets the platform touch slop for this context before it adopts the
                // pager as its only child, which is the child that getChildAt(0) later recovers.
                if (wrapCarousel) {
                    WrappingFrameLayout frame = new WrappingFrameLayout(context);
                    frame.touchSlop = ViewConfiguration.get(frame.getContext()).getScaledTouchSlop();
                    frame.addView(viewPager);
                    row = frame;
                }
                // The carousel is a fixed 200 dp tall and spans the full list width.
                int height = DisplayConfig.dpToPx(200.0F, context);
                // AbsListView.LayoutParams are set on the outer row because that is the view the
                // list itself holds.
                row.setLayoutParams(
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                FlipboardManager manager = FlipboardManager.instance;
                // Top padding is added only for a logged-in user, and only when the pager is
                // created. A recycled pager keeps whatever padding it was given when it was built.
                if (manager.getCurrentUser().isLoggedIn()) {
                    viewPager.setPadding(
                        0,
                        context
                            .getResources()
                            .getDimensionPixelSize(R.dimen.item_space_mini),
                        0,
                        0);
                }
            }
            // Returns the frame when wrapping is on, found through the pager's parent, so recycled
            // and new rows come out in the same shape.
            v = wrapCarousel ? (View) viewPager.getParent() : viewPager;
            CarouselCard carouselCard = (CarouselCard) o;
            // Card sections are rebound on every call, since a recycled pager may still hold
            // another carousel's cards.
            viewPager.setCardSections(carouselCard.sections);
        } else if (o.getItemType() == 11) {
            // The loading row has no data to bind, so a recycled loading view is returned as is.
            if (convertView == null) {
                v = inflater.inflate(R.layout.content_drawer_row_loading, parent, false);
            }
        } else if (o.getItemType() == 13) {
            GuideSwitcherHolder holder;
            if (v != null) {
                holder = (GuideSwitcherHolder) v.getTag();
            } else {
                v = inflater.inflate(R.layout.content_drawer_row_header_with_guide_switcher, parent, false);
                holder = new GuideSwitcherHolder();
                holder.title = v.findViewById(R.id.toptext);
                holder.arrowView = v.findViewById(R.id.arrowDown);
                // The title and the arrow both open the regional editions settings through the
                // shared listener.
                holder.title.setOnClickListener(settingsClickListener);
                holder.arrowView.setOnClickListener(settingsClickListener);
                v.setTag(holder);
            }
            holder.title.setText(((ContentDrawerListItemHeaderWithGuideSwitcher)o).guideSwitcherItem.getTitle());
        } else if (o.getItemType() == 1) {
            HeaderHolder holder;
            if (v != null) {
                holder = (HeaderHolder) v.getTag();
            } else {
                v = inflater.inflate(R.layout.content_drawer_row_header, parent, false);
                holder = new HeaderHolder();
                holder.title = (TextLabel) v.findViewById(R.id.title);
                v.setTag(holder);
            }
            ContentDrawerListItemHeader holder2 = (ContentDrawerListItemHeader) o;
            // Visibility is reset because a recycled header may have been hidden by the branch
            // below.
            holder.title.setVisibility(View.VISIBLE);
            // Compares the category with the localized favorites title, ignoring case. On a match
            // the header shows the user's own account name in place of the header title.
            if (holder2.category != null &&
                    holder2.category.equalsIgnoreCase(context.getResources().getString(R.string.add_more_favorites_title))) {
                FlipboardManager manager = FlipboardManager.instance;
                AppUser accountService = manager.getCurrentUser();
                // Prefers the account's name and falls back to its screen name when the name is
                // null or empty.
                if (accountService.getAccount("flipboard") != null) {
                    Account account = accountService.getAccount("flipboard");
                    String str = account.userService.getName();
                    if (TextUtils.isEmpty(str)) {
                        str = account.userService.getScreenname();
                    }
                    holder.title.setText(str);
                } else {
                    // Without that account there is no name to show, so the header title is
                    // hidden.
                    holder.title.setVisibility(View.GONE);
                }
            } else {
                holder.title.setText(holder2.title);
            }
        } else if (o.getItemType() == 2) {
            final DefaultRowHolder defaultRowHolder;
            if (v != null) {
                defaultRowHolder = (DefaultRowHolder) v.getTag();
                // The old image is cleared before the new icon loads, so a recycled row does not
                // briefly show the previous account's icon.
                defaultRowHolder.icon.reset();
            } else {
                v = inflater.inflate(R.layout.content_drawer_row_account, parent, false);
                defaultRowHolder = new DefaultRowHolder();
                v.setTag(defaultRowHolder);
                defaultRowHolder.icon = (FLMediaView) v.findViewById(R.id.listview_icon);
                defaultRowHolder.topText = (TextLabel) v.findViewById(R.id.toptext);
                defaultRowHolder.bottomText = (TextLabel) v.findViewById(R.id.bottomtext);
            }
            final FLMediaView iconView = defaultRowHolder.icon;
            iconView.setVisibility(View.VISIBLE);
            log.debug("o.getIcon %s", o.getIcon());
            ImageLoader.Request iconRequest = ImageLoader.with(inflater.getContext());
            iconRequest.url = o.getIcon();
            iconRequest.into(iconView);
            // The icon size comes from a dimension resource and is written directly into the
            // view's existing layout params object.
            ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
            iconLayoutParams.width = context.getResources()
                                         .getDimensionPixelSize(R.dimen.content_drawer_flaccount_icon_size);
            iconLayoutParams.height = context.getResources()
                                          .getDimensionPixelSize(R.dimen.content_drawer_flaccount_icon_size);
            defaultRowHolder.topText.setText(o.getName());
            defaultRowHolder.bottomText.setText(o.getDescription());
        } else if (o.getItemType() == 4 && ((ConfigSection) o).brick != null) {
            BricksHolder holder;
            if (v != null) {
                holder = (BricksHolder) v.getTag();
            } else {
                v = inflater.inflate(R.layout.content_drawer_row_bricks, parent, false);
                holder = new BricksHolder();
                v.setTag(holder);
                // The three tiles share one inner layout, so each child is found inside its own
                // tile by the same ids. Each image gets a white selector foreground for touch
                // feedback.
                View firstTile = v.findViewById(R.id.firstSectionTile);
                View secondTile = v.findViewById(R.id.secondSectionTile);
                View thirdTile = v.findViewById(R.id.thirdSectionTile);
                final Context ctx = inflater.getContext();
                holder.firstImage = (FLMediaView) firstTile.findViewById(R.id.brickImage);
                holder.firstImage
                    .setForeground(ContextCompat.getDrawable(ctx, R.drawable.rich_item_white_selector));
                holder.secondImage = (FLMediaView) secondTile.findViewById(R.id.brickImage);
                holder.secondImage.setForeground(ContextCompat.getDrawable(ctx, R.drawable.rich_item_white_selector));
                holder.thirdImage = (FLMediaView) thirdTile.findViewById(R.id.brickImage);
                holder.thirdImage.setForeground(ContextCompat.getDrawable(ctx, R.drawable.rich_item_white_selector));
                holder.firstTitle = (FLStaticTextView) firstTile.findViewById(R.id.brickTitle);
                holder.secondTitle = (FLStaticTextView) secondTile.findViewById(R.id.brickTitle);
                holder.thirdTitle = (FLStaticTextView) thirdTile.findViewById(R.id.brickTitle);
                holder.firstAuthor = (FLStaticTextView) firstTile.findViewById(R.id.brickAuthor);
                holder.secondAuthor = (FLStaticTextView) secondTile.findViewById(R.id.brickAuthor);
                holder.thirdAuthor = (FLStaticTextView) thirdTile.findViewById(R.id.brickAuthor);
                holder.firstVideoIcon = firstTile.findViewById(R.id.brickVideoIcon);
                holder.secondVideoIcon = secondTile.findViewById(R.id.brickVideoIcon);
                holder.thirdVideoIcon = thirdTile.findViewById(R.id.brickVideoIcon);
                holder.imageContainer = (LinearLayout) v.findViewById(R.id.brickImageContainer);
                holder.secondTile = secondTile;
                holder.thirdTile = thirdTile;
                holder.firstGradient = firstTile.findViewById(R.id.brick_gradient);
                holder.secondGradient = secondTile.findViewById(R.id.brick_gradient);
                holder.thirdGradient = thirdTile.findViewById(R.id.brick_gradient);
            }
            final ConfigSection configSection = (ConfigSection) o;
            // The first tile always shows the section's own brick image, fit to center, with a
            // light gray placeholder while it loads.
            holder.firstImage.reset();
            ImageLoader.Request firstRequest = ImageLoader.with(context);
            firstRequest.url = configSection.brick.getImageURL();
            firstRequest.scaleType = ImageView.ScaleType.FIT_CENTER;
            firstRequest.placeholderResId = R.drawable.light_gray_box;
            firstRequest.into(holder.firstImage);
            String firstByline = "";
            // The byline comes from the section's author and is shown when the brick allows
            // authors. Otherwise it is the empty string, which clears a recycled tile.
            if ((configSection.brick == null || configSection.brick.showAuthor) && configSection.author != null
                    && configSection.author.authorDisplayName != null) {
                firstByline = StringFormatter.format(context.getResources().getString(R.string.toc_magazine_byline),
                        configSection.author.authorDisplayName);
            }
            holder.firstAuthor.setText(firstByline);
            // The section title is shown when the brick allows titles; otherwise the text is
            // cleared.
            holder.firstTitle.setText(configSection.brick == null || configSection.brick.showTitle ? configSection.title : "");
            holder.firstVideoIcon.setVisibility(configSection.videoIcon ? View.VISIBLE : View.GONE);
            // The dark gradient behind the text is shown only when a title or an author line can
            // appear on the tile.
            boolean showGradient = configSection.brick.showAuthor || configSection.brick.showTitle;
            holder.firstGradient.setVisibility(showGradient ? View.VISIBLE : View.GONE);
            // Sizing waits until the parent has a width and the brick has a positive width, which
            // also keeps the ratio from dividing by zero. Example: a parent 1080 px wide with 16
            // px padding on each side gives 1048 px available. A brick of 524 by 300 then gives a
            // ratio of 2.0 and a target of 1048 by 600.
            if (parent.getWidth() > 0 && configSection.brick.width > 0) {
                RelativeLayout.LayoutParams firstImageLayoutParams = (RelativeLayout.LayoutParams) holder.firstImage.getLayoutParams();
                float availableWidth = parent.getWidth() - (holder.imageContainer.getPaddingLeft() + holder.imageContainer.getPaddingRight());
                float ratio = availableWidth / configSection.brick.width;
                int targetWidth = Math.round(configSection.brick.width * ratio);
                int targetHeight = Math.round(configSection.brick.height * ratio);
                if (firstImageLayoutParams != null) {
                    firstImageLayoutParams.width = Math.round(configSection.brick.width * ratio);
                    firstImageLayoutParams.height = Math.round(configSection.brick.height * ratio);
                } else {
                    firstImageLayoutParams = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                }
                holder.firstImage.setLayoutParams(firstImageLayoutParams);
                // The tap handler for the first tile is attached only inside this sizing block.
                holder.firstImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSectionGuide(ContentDrawerAdapter.this, ContentDrawerAdapter.this.context, configSection);
                    }
                });
            }
            // A dual brick splits the first tile's size between two tiles and leaves the third
            // tile out.
            boolean isDualBrick = configSection.brick.isDualBrick();
            if (isDualBrick) {
                final DualBrick dualBrick = (DualBrick) configSection.brick;
                if (dualBrick.childBrick != null) {
                    // The already-scaled size is halved for both images. Example: 1048 by 600
                    // becomes 524 by 300 for each, provided both values are positive.
                    int firstImageWidth = holder.firstImage.getLayoutParams().width;
                    int firstImageHeight = holder.firstImage.getLayoutParams().height;
                    if (firstImageWidth > 0 && firstImageHeight > 0) {
                        holder.firstImage.getLayoutParams().width = firstImageWidth / 2;
                        holder.firstImage.getLayoutParams().height = firstImageHeight / 2;
                        log.debug("dual brick padding %s", holder.secondImage.getPaddingLeft());
                        holder.secondImage.getLayoutParams().width = firstImageWidth / 2;
                        holder.secondImage.getLayoutParams().height = firstImageHeight / 2;
                    }
                    holder.secondImage.reset();
                    ImageLoader.Request childRequest = ImageLoader.with(context);
                    childRequest.url = dualBrick.childBrick.getImageURL();
                    childRequest.scaleType = ImageView.ScaleType.FIT_CENTER;
                    childRequest.placeholderResId = R.drawable.light_gray_box;
                    childRequest.into(holder.secondImage);
                    // Two visible tiles and a gone third tile give the two-column layout.
                    holder.secondTile.setVisibility(View.VISIBLE);
                    holder.thirdTile.setVisibility(View.GONE);
                    holder.secondAuthor.setText(getBrickByline(dualBrick.childBrick));
                    holder.secondTitle.setText(getBrickTitle(dualBrick.childBrick));
                    // The video icon for the child tile follows the child brick section's own
                    // flag.
                    holder.secondVideoIcon.setVisibility(dualBrick.childBrick.section.videoIcon ? View.VISIBLE : View.GONE);
                    showGradient = dualBrick.childBrick.showAuthor || dualBrick.childBrick.showTitle;
                    holder.secondGradient.setVisibility(showGradient ? View.VISIBLE : View.GONE);
                    holder.secondImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSectionGuide(ContentDrawerAdapter.this, ContentDrawerAdapter.this.context, dualBrick.childBrick.section);
                        }
                    });
                } else {
                    // A missing child leaves the second tile INVISIBLE, so it still takes up its
                    // space, and removes the third tile entirely.
                    holder.secondTile.setVisibility(View.INVISIBLE);
                    holder.thirdTile.setVisibility(View.GONE);
                }
            } else {
                boolean isTripleBrick = configSection.brick.isTripleBrick();
                if (isTripleBrick) {
                    final TripleBrick tripleBrick = (TripleBrick) configSection.brick;
                    // Any click handler left on the whole row by earlier binding is cleared.
                    v.setOnClickListener(null);
                    // Each image gets a third of the scaled size, and the height is also reduced
                    // by the header_title_minimum dimension. Example: 1048 by 600 becomes 349 wide
                    // and 200 minus that dimension tall, and this size is copied to the second and
                    // third images.
                    int firstImageWidth = holder.firstImage.getLayoutParams().width;
                    int firstImageHeight = holder.firstImage.getLayoutParams().height;
                    if (firstImageWidth > 0 && firstImageHeight > 0) {
                        holder.firstImage.getLayoutParams().width = firstImageWidth / 3;
                        holder.firstImage.getLayoutParams().height = (firstImageHeight / 3) - context.getResources().getDimensionPixelSize(R.dimen.header_title_minimum);
                        holder.secondImage.getLayoutParams().width = holder.firstImage.getLayoutParams().width;
                        holder.secondImage.getLayoutParams().height = holder.firstImage.getLayoutParams().height;
                        holder.thirdImage.getLayoutParams().width = holder.secondImage.getLayoutParams().width;
                        holder.thirdImage.getLayoutParams().height = holder.secondImage.getLayoutParams().height;
                    }
                    // With both extra columns present, all three tiles load their images, texts,
                    // video icons and gradients, and each image opens its own column's section.
                    if (tripleBrick.secondColumn != null && tripleBrick.thirdColumn != null) {
                        holder.secondImage.reset();
                        ImageLoader.Request secondRequest = ImageLoader.with(context);
                        secondRequest.url = tripleBrick.secondColumn.getImageURL();
                        secondRequest.scaleType = ImageView.ScaleType.FIT_CENTER;
                        secondRequest.placeholderResId = R.drawable.light_gray_box;
                        secondRequest.into(holder.secondImage);
                        holder.thirdImage.reset();
                        ImageLoader.Request thirdRequest = ImageLoader.with(context);
                        thirdRequest.url = tripleBrick.thirdColumn.getImageURL();
                        thirdRequest.scaleType = ImageView.ScaleType.FIT_CENTER;
                        thirdRequest.placeholderResId = R.drawable.light_gray_box;
                        thirdRequest.into(holder.thirdImage);
                        holder.secondImage.setVisibility(View.VISIBLE);
                        holder.thirdImage.setVisibility(View.VISIBLE);
                        holder.secondTile.setVisibility(View.VISIBLE);
                        holder.thirdTile.setVisibility(View.VISIBLE);
                        holder.secondAuthor.setText(getBrickByline(tripleBrick.secondColumn));
                        holder.secondTitle.setText(getBrickTitle(tripleBrick.secondColumn));
                        holder.secondVideoIcon.setVisibility(tripleBrick.secondColumn.section.videoIcon ? View.VISIBLE : View.GONE);
                        holder.thirdAuthor.setText(getBrickByline(tripleBrick.thirdColumn));
                        holder.thirdTitle.setText(getBrickTitle(tripleBrick.thirdColumn));
                        holder.thirdVideoIcon.setVisibility(tripleBrick.thirdColumn.section.videoIcon ? View.VISIBLE : View.GONE);
                        boolean secondShowGradient = tripleBrick.secondColumn.showAuthor || tripleBrick.secondColumn.showTitle;
                        holder.secondGradient.setVisibility(secondShowGradient ? View.VISIBLE : View.GONE);
                        boolean thirdShowGradient = tripleBrick.thirdColumn.showAuthor || tripleBrick.thirdColumn.showTitle;
                        holder.thirdGradient.setVisibility(thirdShowGradient ? View.VISIBLE : View.GONE);
                        holder.secondImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openSectionGuide(ContentDrawerAdapter.this, ContentDrawerAdapter.this.context, tripleBrick.secondColumn.section);
                            }
                        });
                        holder.thirdImage.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openSectionGuide(ContentDrawerAdapter.this, ContentDrawerAdapter.this.context, tripleBrick.thirdColumn.section);
                            }
                        });
                    } else if (tripleBrick.secondColumn != null) {
                        holder.secondImage.reset();
                        ImageLoader.Request secondRequest = ImageLoader.with(context);
                        secondRequest.url = tripleBrick.secondColumn.getImageURL();
                        secondRequest.scaleType = ImageView.ScaleType.FIT_CENTER;
                        secondRequest.placeholderResId = R.drawable.light_gray_box;
                        secondRequest.into(holder.secondImage);
                        holder.secondImage.setVisibility(View.VISIBLE);
                        holder.thirdImage.setVisibility(View.INVISIBLE);
                        holder.secondTile.setVisibility(View.VISIBLE);
                        holder.thirdTile.setVisibility(View.INVISIBLE);
                        holder.secondAuthor.setText(getBrickByline(tripleBrick.secondColumn));
                        holder.secondTitle.setText(getBrickTitle(tripleBrick.secondColumn));
                        holder.secondVideoIcon.setVisibility(tripleBrick.secondColumn.section.videoIcon ? View.VISIBLE : View.GONE);
                        boolean secondShowGradient = tripleBrick.secondColumn.showAuthor || tripleBrick.secondColumn.showTitle;
                        holder.secondGradient.setVisibility(secondShowGradient ? View.VISIBLE : View.GONE);
                        holder.secondImage.setTag(tripleBrick.secondColumn.section);
                    } else {
                        holder.secondImage.reset();
                        holder.thirdImage.reset();
                        holder.secondImage.setVisibility(View.INVISIBLE);
                        holder.thirdImage.setVisibility(View.INVISIBLE);
                        holder.secondTile.setVisibility(View.INVISIBLE);
                        holder.thirdTile.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A plain brick removes both extra tiles, so the first tile has the row to
                    // itself.
                    holder.secondTile.setVisibility(View.GONE);
                    holder.thirdTile.setVisibility(View.GONE);
                }
            }
        } else if (o.getItemType() == 10) {
            final DefaultRowHolder defaultRowHolder;
            log.debug(
                "item type guideswitch convertview %s - %s", convertView, convertView != null
                    ? convertView.getTag()
                    : null);
            // A recycled view is reused only when its root container already has a width;
            // otherwise a fresh layout is inflated. The cast holds because view type 4 only ever
            // receives views built here.
            if (v != null && ((DefaultRowHolder) v.getTag()).rootContainer.getWidth() > 0) {
                defaultRowHolder = (DefaultRowHolder) v.getTag();
            } else {
                v = inflater.inflate(R.layout.content_drawer_row_guideswitcher, parent, false);
                defaultRowHolder = new DefaultRowHolder();
                v.setTag(defaultRowHolder);
                defaultRowHolder.topText = (TextLabel) v.findViewById(R.id.toptext);
                defaultRowHolder.bottomText = (TextLabel) v.findViewById(R.id.bottomtext);
                defaultRowHolder.rootContainer = (ViewGroup) v.findViewById(R.id.root_container);
            }
            defaultRowHolder.topText.setText(o.getTitle());
            defaultRowHolder.bottomText.setText(o.getDescription());
            // The click target is the root container, and it opens the regional editions settings.
            defaultRowHolder.rootContainer.setOnClickListener(settingsClickListener);
            log.debug("parent %s and root %s", parent.getWidth(), defaultRowHolder.rootContainer.getWidth());
            // If the parent has been measured but the root container has not been laid out, it
            // gets match-parent width and wrap-content height, and a new layout pass is requested.
            if (parent.getWidth() > 0 && defaultRowHolder.rootContainer.getWidth() == 0) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                defaultRowHolder.rootContainer.setLayoutParams(params);
                defaultRowHolder.rootContainer.requestLayout();
            }
        } else if (o.getItemType() == 12) {
            final SearchResultHeader h = (SearchResultHeader) o;
            // Only Top headers show a service icon. The other search headers reuse the plain
            // header layout with a TitleHolder.
            if (h.type == SearchResultHeader.HeaderType.Top) {
                SearchHeaderHolder holder;
                if (v != null) {
                    holder = (SearchHeaderHolder) v.getTag();
                } else {
                    v = inflater.inflate(R.layout.content_drawer_row_search_header, parent, false);
                    holder = new SearchHeaderHolder();
                    v.setTag(holder);
                    holder.icon = (FLMediaView) v.findViewById(R.id.icon);
                    holder.title = (TextLabel) v.findViewById(R.id.title);
                }
                holder.title.setText(h.title);
                FlipboardManager manager = FlipboardManager.instance;
                // The icon comes from the config entry for the header's service and is hidden when
                // that entry has no icon.
                ConfigService svc = manager.getConfigService(h.service);
                if (svc.getIcon() != null) {
                    ImageLoader.Request iconRequest = ImageLoader.with(inflater.getContext());
                    iconRequest.url = svc.getIcon();
                    iconRequest.into(holder.icon);
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            } else {
                TitleHolder holder;
                if (v != null) {
                    holder = (TitleHolder) v.getTag();
                } else {
                    v = inflater.inflate(R.layout.content_drawer_row_header, parent, false);
                    holder = new TitleHolder();
                    v.setTag(holder);
                    holder.title = (TextLabel) v.findViewById(R.id.title);
                }
                // Drops the category prefix from the title. Example: a title of "Music Jazz" with
                // a categoryList of "Music" becomes "Jazz" once trimmed.
                String title = h.title;
                if (title.startsWith(h.categoryList)) {
                    title = title.substring(h.categoryList.length()).trim();
                }
                holder.title.setText(title);
            }
        } else {
            final DefaultRowHolder sectionHolder1;
            // The default row serves every item with view type 0. A recycled one has its icon
            // reset before rebinding.
            if (v == null) {
                v = inflater.inflate(R.layout.content_drawer_row_default, parent, false);
                sectionHolder1 = new DefaultRowHolder();
                v.setTag(sectionHolder1);
                sectionHolder1.topText = (TextLabel) v.findViewById(R.id.toptext);
                sectionHolder1.topTextSuffix = (TextLabel) v.findViewById(R.id.toptext_suffix);
                sectionHolder1.middleText = (TextView) v.findViewById(R.id.content_drawer_row_default_middle_text);
                sectionHolder1.bottomText = (TextLabel) v.findViewById(R.id.bottomtext);
                sectionHolder1.verifiedImage = (FLMediaView) v.findViewById(R.id.verified_image);
                sectionHolder1.icon = (FLMediaView) v.findViewById(R.id.listview_icon);
                sectionHolder1.attributionBadge =
                        (AttributionBadgeView) v.findViewById(R.id.content_drawer_row_default_avatar_badge);
                sectionHolder1.unreadCount = (TextLabel) v.findViewById(R.id.unreadCount);
                sectionHolder1.followButton = (FollowButton) v.findViewById(R.id.follow_button);
                sectionHolder1.layout = v.findViewById(R.id.content_drawer_row_default_layout);
            } else {
                sectionHolder1 = (DefaultRowHolder) v.getTag();
                sectionHolder1.icon.reset();
            }
            // Only ConfigSection items get a follow button and a tap action. Any other item, such
            // as a service entry, shows text alone.
            boolean isSection = o instanceof ConfigSection;
            final ConfigSection section = isSection ? (ConfigSection) o : null;
            if (isSection) {
                // Finds the user's Section by remoteid as a string. If there is none, it creates
                // one from the ConfigSection and adds it to the current user, so binding a row can
                // add to the user's sections.
                Section feedSection = FlipboardManager.instance.getCurrentUser().findSection(String.valueOf(section.remoteid));
                if (feedSection == null) {
                    feedSection = new Section(section);
                    FlipboardManager.instance.getCurrentUser().addSection(feedSection);
                }
                sectionHolder1.followButton.setVisibility(View.VISIBLE);
                // The follow button is tagged with "simple_content_guide" as its origin and bound
                // to the user's Section, so following acts on the same object the user holds.
                sectionHolder1.followButton.setFrom("simple_content_guide");
                sectionHolder1.followButton.setSection(feedSection);
                sectionHolder1.layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSectionGuide(ContentDrawerAdapter.this, ContentDrawerAdapter.this.context, section);
                    }
                });
            } else {
                // The click handler is removed and clickable is turned off, so a recycled section
                // row does not keep opening the previous section.
                sectionHolder1.followButton.setVisibility(View.GONE);
                sectionHolder1.layout.setOnClickListener(null);
                sectionHolder1.layout.setClickable(false);
            }
            TextLabel topText = sectionHolder1.topText;
            TextView middleText = sectionHolder1.middleText;
            TextLabel bottomText = sectionHolder1.bottomText;
            FLMediaView icon = sectionHolder1.icon;
            AttributionBadgeView attributionBadge = sectionHolder1.attributionBadge;
            if (topText != null) {
                String name = o.getName();
                // Three specific service ids get a fixed display name with a beta suffix instead
                // of their own name.
                if (o instanceof ConfigService) {
                    String svcName = ((ConfigService) o).id;
                    if ("bluesky".equals(svcName)) {
                        name = "Bluesky (beta)";
                    }
                    else if ("pixelfed".equals(svcName)) {
                        name = "Pixelfed (beta)";
                    }
                    else if ("mastodon".equals(svcName)) {
                        name = "Mastodon (beta)";
                    }
                }
                topText.setText(name);
                // Disabled items use the tertiary theme text color, and all others use the primary
                // color.
                topText.setTextColor(ThemeUtils.getThemeAttrColor(o.isDisabled() ? R.attr.textTertiary : R.attr.textPrimary, context));
            }
            if (bottomText != null) {
                // The description line is shown only when it is non-null and non-empty, and is
                // hidden otherwise.
                if (o.getDescription() != null && !o.getDescription().isEmpty()) {
                    bottomText.setVisibility(View.VISIBLE);
                    bottomText.setText(o.getDescription());
                } else {
                    bottomText.setVisibility(View.GONE);
                }
            }
            // Profile feeds get a circular icon with an avatar placeholder; other rows get a
            // square gray placeholder.
            boolean isProfile = isSection && "profile".equals(section.feedType);
            if (icon != null && o.getIcon() != null) {
                icon.setVisibility(View.VISIBLE);
                String url = o.getIcon();
                if (url != null) {
                    // Any URL starting with "http", which includes https, is loaded through
                    // ImageLoader. Other strings are not loaded, and the matching placeholder
                    // drawable is shown instead.
                    if (url.startsWith("http")) {
                        ImageLoader.Request builder = ImageLoader.with(inflater.getContext());
                        if (isProfile) {
                            builder.circleCrop();
                            builder.placeholderResId = R.drawable.avatar_default;
                        } else {
                            builder.placeholderResId = R.drawable.light_gray_box;
                        }
                        builder.url = url;
                        builder.into(icon);
                    } else {
                        icon.reset();
                        icon.setImageResource(isProfile ? R.drawable.avatar_default : R.drawable.light_gray_box);
                    }
                } else if (isSection) {
                    if (section.remoteid != null) {
                        ConfigService service = FlipboardManager.instance.getConfigService(String.valueOf(section.remoteid));
                        ImageLoader.Request builder = ImageLoader.with(inflater.getContext());
                        if (isProfile) {
                            builder.circleCrop();
                            builder.placeholderResId = R.drawable.avatar_default;
                        } else {
                            builder.placeholderResId = R.drawable.light_gray_box;
                        }
                        builder.url = service.getIcon();
                        builder.into(icon);
                    } else {
                        icon.reset();
                        icon.setImageResource(isProfile ? R.drawable.avatar_default : R.drawable.light_gray_box);
                    }
                }
            } else {
                // Items without an icon show the placeholder drawable for their kind.
                icon.reset();
                icon.setImageResource(isProfile ? R.drawable.avatar_default : R.drawable.light_gray_box);
            }
            // Rows from the "activity" service get an attribution badge built from the user id,
            // falling back to the SERVICE_FEDIVERSE attribution when no URL comes back. They also
            // show the username prefixed with "@", or null when there is no username.
            if (isSection && "activity".equals(section.service)) {
                String currentUrlToUse = BadgeUrlBuilder.fromUserId(section.userid);
                if (currentUrlToUse != null) {
                    attributionBadge.setBadgeUrl(currentUrlToUse);
                } else {
                    attributionBadge.setAttribution(AttributionBadgeView.Attribution.SERVICE_FEDIVERSE);
                }
                attributionBadge.setVisibility(View.VISIBLE);
                String handle = section.username;
                TextViews.setTextOrHide(middleText, (handle != null) ? "@" + handle : null);
            }
            else {
                // All other rows hide the badge and the middle line, undoing what a recycled
                // activity row may have shown.
                attributionBadge.setVisibility(View.GONE);
                middleText.setVisibility(View.GONE);
            }
            TextLabel topTextSuffix = sectionHolder1.topTextSuffix;
            if (topTextSuffix != null) {
                String suffix = o.getTitleSuffix();
                // A null suffix clears the text, so a recycled row does not keep an old suffix.
                if (suffix != null) {
                    topTextSuffix.setText(suffix);
                } else {
                    topTextSuffix.setText(null);
                }
            }
            FlipboardManager manager = FlipboardManager.instance;
            // String.valueOf turns a null service into the text "null". That service entry is then
            // used both for the verified badge and for the unread count support check.
            ConfigService service = manager.getConfigService(String.valueOf(o.getService()));
            FLMediaView currentImageView = sectionHolder1.verifiedImage;
            if (currentImageView != null) {
                // The verified badge needs both the verified flag and a non-null service. Its
                // image comes from the service's verified URL or a default.
                if (o.isVerified() && o.getService() != null) {
                    ImageLoader.Request verifiedRequest = ImageLoader.with(inflater.getContext());
                    verifiedRequest.url = service.getVerifiedImageURLOrDefault();
                    verifiedRequest.into(currentImageView);
                    currentImageView.setVisibility(View.VISIBLE);
                } else {
                    currentImageView.setVisibility(View.GONE);
                }
            }
            TextLabel unreadCount = ((DefaultRowHolder) v.getTag()).unreadCount;
            // Unread counts appear only for services that support them and only when the count is
            // positive. Example: 1500 shows "999+", 999 shows "999", and 0 hides the counter.
            if (service.supportsUnreadCounts) {
                if (o.getUnreadCount() > 0) {
                    unreadCount.setText(
                        o.getUnreadCount() >= 1000 ? "999+" : Integer.toString(o.getUnreadCount()));
                    unreadCount.setVisibility(View.VISIBLE);
                } else {
                    unreadCount.setVisibility(View.GONE);
                }
            } else {
                unreadCount.setVisibility(View.GONE);
            }
            // Runs after all icon handling, so this flag hides the icon even when a URL was just
            // loaded.
            if (o.hideImageURL()) {
                icon.setVisibility(View.GONE);
            }
        }
        // INVISIBLE keeps the row's height in the list. Both branches are needed because a
        // recycled view may have been hidden earlier.
        if (o.isInvisible()) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public final boolean isEnabled(int position) {
        List<ContentDrawerListItem> items = this.items;
        if (position >= items.size() || items.isEmpty()) {
            return false;
        }
        ContentDrawerListItem o = items.get(position);
        return o != this.selectedItem &&
                o.getItemType() != 1 &&
                o.getItemType() != 12;
    }

    /**
     * Holder for plain search headers, which reuse the section header layout.
     */
    public static final class TitleHolder {
        public TextLabel title;
    }

    /**
     * Holder for section headers; its title may be replaced with the user's name or hidden.
     */
    public static final class HeaderHolder {
        public TextLabel title;
    }

    /**
     * Shared by account rows, guide switcher rows and default rows, and each fills a different
     * subset of fields. Account rows set icon, topText and bottomText; guide switcher rows set
     * topText, bottomText and rootContainer; default rows set everything except rootContainer.
     */
    public static final class DefaultRowHolder {
        public TextLabel topText;
        public TextView middleText;
        public TextLabel topTextSuffix;
        public TextLabel bottomText;
        public FLMediaView verifiedImage;
        public FLMediaView icon;
        public AttributionBadgeView attributionBadge;
        public TextLabel unreadCount;
        public FollowButton followButton;
        /**
         * The tappable area that opens a section's guide in default rows.
         */
        public View layout;
        /**
         * Used by guide switcher rows both as the click target and as the width check that decides
         * whether a recycled view is reused.
         */
        public ViewGroup rootContainer;
    }

    /**
     * Holder for Top search headers, with the service icon beside the title.
     */
    public static final class SearchHeaderHolder {
        public TextLabel title;
        public FLMediaView icon;
    }

    /**
     * Holder for brick rows with up to three tiles. The first tile's fields are always bound,
     * while the second and third tiles are shown, made invisible or removed depending on the brick
     * kind.
     */
    public static final class BricksHolder {
        public FLMediaView firstImage, secondImage, thirdImage;
        public FLStaticTextView firstTitle, secondTitle, thirdTitle;
        public FLStaticTextView firstAuthor, secondAuthor, thirdAuthor;
        public View firstVideoIcon, secondVideoIcon, thirdVideoIcon;
        public View secondTile;
        public View thirdTile;
        /**
         * Its left and right padding are subtracted from the parent width when scaling brick
         * images.
         */
        public LinearLayout imageContainer;
        public View firstGradient, secondGradient, thirdGradient;
    }

    /**
     * Holder for the header row with a guide switcher; both views open the regional editions
     * settings.
     */
    public static final class GuideSwitcherHolder {
        public FLTextView title;
        public View arrowView;
    }
}
