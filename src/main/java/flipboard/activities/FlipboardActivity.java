/*
 * Base activity that adds shared behaviour on top of the standard lifecycle: it publishes
 * lifecycle events, keeps static state across instances (the set of live activities, the last
 * pause time, the permission result stream), and tags every launched intent. Permission results
 * travel in two steps: onRequestPermissionsResult buffers a map, and onResumeFragments publishes
 * it on the shared subject that requestPermission filters. Activity-result listeners and the
 * back-lock state live in the view model, so obtainViewModel must run in onCreate before any
 * touch, key or result callback reads them. Touch and D-pad handling turn fast horizontal swipes
 * into back presses and arrow keys into page flips on an attached FlipView. Issue reports capture
 * a screenshot to the cache directory and open ReportIssueActivity with the current section and
 * items.
 */
package flipboard.activities;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.ThemeUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.TransactionTooLargeException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import flipboard.core.R;
import flipboard.flip.FlipView;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.jira.ReportIssueActivity;
import flipboard.model.FeedItem;
import flipboard.model.UserService;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.service.AppUser;
import flipboard.toolbox.usage.UsageEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityLifecycleObserver;
import unnamed.ArrayBackedMap;
import unnamed.BitmapConsumer;
import unnamed.Checks;
import unnamed.CommonUtils;
import unnamed.ConfigLoader;
import unnamed.ConfirmDialogFragment;
import unnamed.ContainsKeyPredicate;
import unnamed.CrashReporter;
import unnamed.DisplayConfig;
import androidx.core.view.WindowCompat;
import unnamed.RxEventBus;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import unnamed.FlipboardUsageManager;
import unnamed.ForegroundHelper;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.JsonHelper;
import unnamed.PermissionResultMapper;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import unnamed.LifecycleEvent;
import unnamed.LifecycleEventSource;
import unnamed.LocaleUtils;
import unnamed.Logger;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import unnamed.PermissionGrantedRunnable;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogFragment;
import unnamed.ResourceCleaner;
import unnamed.ScreenshotHolder;
import unnamed.ScreenshotPool;
import unnamed.UiUtils;
import unnamed.TouchTracker;
import unnamed.UserAgentUtil;
import unnamed.ProfileChangedEvent;
import androidx.core.view.ViewCompat;
import unnamed.ViewHelper;

/**
 * Base class for all activities in flipboard's ui hierarchy. Handles some mundane
 * tasks all activities have in common.
 */
public abstract class FlipboardActivity extends AppCompatActivity implements LifecycleEventSource {

    /**
     * Shared by all instances and written on every pause and resume; onResume compares it with the
     * session refresh interval, and the zero start value skips that check until the first write.
     */
    public static long lastPausedAt;
    /**
     * One stream shared by every activity; PublishSubject does not replay, so only subscribers
     * present when onResumeFragments emits a map receive it.
     */
    public static final PublishSubject<Map<String, Boolean>> permissionResults = PublishSubject.create();
    public static final Logger log = new Logger("activities");
    /**
     * Filled in onCreate and emptied in onDestroy; when the last instance leaves,
     * ResourceCleaner.cleanUp runs. Wrapped as synchronized because every instance writes to it.
     */
    public static final Set<FlipboardActivity> activeActivities = Collections.synchronizedSet(new HashSet<>());
    /**
     * Set true in onCreate and onResumeFragments and false in onPause; dismissProgressDialog only
     * touches the dialog while this is true.
     */
    public boolean resumed;
    public long resumeTime;
    public boolean finishing;
    /**
     * Sum of resume-to-pause durations in milliseconds, carried across recreation through the
     * "state_active_time" saved-state key and logged on destroy.
     */
    public long activeTime;
    /**
     * True from a successful launch until the next onResume; while set, dispatchTouchEvent returns
     * false so touches are dropped during the transition.
     */
    public boolean launchingActivity;
    /**
     * When non-null, dispatchKeyEvent turns D-pad releases into page flips on it.
     */
    public FlipView flipView;
    public boolean launchedByFlipboard;
    public boolean openedFromSeneca;
    /**
     * A queued show request; dismissProgressDialog removes it from the main handler so a show
     * posted earlier cannot run after the dismiss.
     */
    public LoadingDialogRunner pendingProgressRunnable;
    public ProgressDialogFragment progressDialog;
    public BaseViewModel viewModel;
    public TouchTracker touchTracker;
    public boolean fullscreen;
    public long lastVolumeDownTime;
    /**
     * Results of the last permission request, held from onRequestPermissionsResult until
     * onResumeFragments publishes and clears them.
     */
    public ArrayBackedMap<String, Boolean> pendingPermissionResults;
    /**
     * True between onResume and onPause; onBackPressed does nothing while it is false.
     */
    public boolean foreground;
    public final FlipboardManager flipboardService = FlipboardManager.instance;
    public final SharedPreferences prefs = PreferenceStore.preferences();
    /**
     * Gates swipe-to-back: it seeds each TouchTracker's fling flag on DOWN and must be true for a
     * triggered swipe to call onBackPressed. lockOrientation saves it and clears it,
     * unlockOrientation restores it.
     */
    public boolean backEnabled = true;
    public boolean enableDefaultBehavior = true;
    public boolean isHomeActivity;
    public boolean manuallyHandleOnBackPress = true;
    public long lastDpadTime = 0L;
    public final PublishSubject<LifecycleEvent> lifecycleEvents = PublishSubject.create();
    /**
     * Ordered by registration; onBackPressed walks it from newest to oldest.
     */
    public final ArrayList<BackPressedListener> backPressedListeners = new ArrayList<>();

    public FlipboardActivity() {
    }

    /**
     * Static so callers can pass any activity; null section or items fall back to that activity's
     * getCurrentSection and getItemsOnPage, which return null unless overridden.
     */
    public static void shareIssueReport(FlipboardActivity activity, Uri screenshotUri, Section currentSection, List<FeedItem> itemsOnPage) {
        if (currentSection == null) {
            currentSection = activity.getCurrentSection();
        }
        if (itemsOnPage == null) {
            itemsOnPage = activity.getItemsOnPage();
        }
        Intent intent = new Intent(activity, ReportIssueActivity.class);
        String remoteId;
        if (currentSection != null) {
            // With no section the extra is present but null, so the receiver sees a missing
            // section id.
            remoteId = currentSection.tocSection.getRemoteid();
        } else {
            remoteId = null;
        }
        intent.putExtra("extra_current_section_id", remoteId);
        String itemsOnPageString;
        if (itemsOnPage != null) {
            itemsOnPageString = JsonHelper.toJson(itemsOnPage);
        } else {
            itemsOnPageString = null;
        }
        intent.putExtra("extra_items_on_page", itemsOnPageString);
        String sourceUrl = null;
        // A source URL is sent only for a single item; for example two items on the page leave it
        // null.
        if (itemsOnPage != null && itemsOnPage.size() == 1) {
            FeedItem feedItem = itemsOnPage.get(0);
            if (feedItem != null) {
                sourceUrl = feedItem.getSourceURL();
            }
        }
        intent.putExtra("extra_source_url", sourceUrl);
        intent.putExtra("extra_screenshot_uri", screenshotUri);

        // Starting the report screen can fail when the intent is too large for the binder
        // transaction. Only TransactionTooLargeException, thrown as is or wrapped by the platform
        // in a runtime exception, is handled; any other exception is rethrown unchanged.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            if (!(e instanceof TransactionTooLargeException) && !(e.getCause() instanceof TransactionTooLargeException)) {
                throw e;
            }
            // The serialized items may not fit into the intent; retry without them
            intent.removeExtra("extra_items_on_page");
            activity.startActivity(intent);
        }
    }

    /**
     * A listener already present is not added twice, so one registration always equals one entry.
     */
    public final void registerOnBackPressedListener(BackPressedListener listener) {
        Logger.main.info("FlipboardActivity:registerOnBackPressedListener");
        if (!this.backPressedListeners.contains(listener)) {
            this.backPressedListeners.add(listener);
        }
    }

    /**
     * Safe to call repeatedly: both the queued runnable and the dialog field are cleared after
     * use.
     */
    public final void dismissProgressDialog() {
        Logger.main.info("FlipboardActivity:dismissProgressDialog");

        if (this.pendingProgressRunnable != null) {
            this.flipboardService.mainHandler.removeCallbacks(this.pendingProgressRunnable);
            this.pendingProgressRunnable = null;
        }

        // When the activity is not resumed the dialog and the field are left as they are, so a
        // later call after resume can still dismiss it.
        if (this.progressDialog != null && this.resumed) {
            // Runs queued fragment transactions first so a dialog whose show was committed but not
            // yet executed is actually attached before it is dismissed.
            getSupportFragmentManager().executePendingTransactions();
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }

    }

    /** Shows the activity's single progress dialog with [message] once the activity is resumed. */
    public final void showProgressDialog(String message) {
        // Only one dialog instance exists per activity; a second call while it exists only
        // replaces the message.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialogFragment();
            this.progressDialog.indeterminate = true;
        }
        this.progressDialog.message = message;
        // The show is posted to the main handler instead of done inline; each call posts a fresh
        // LoadingDialogRunner.
        this.flipboardService.mainHandler.post(new LoadingDialogRunner(this));
    }

    public final FLToolbar getToolbar2() {
        return (FLToolbar) findViewById(R.id.toolbar);
    }

    /**
     * Builds a provider over this activity's ViewModelStore, so the same BaseViewModel instance is
     * returned after a configuration change while the store lives.
     */
    public BaseViewModel obtainViewModel() {
        ViewModelStore vmStore = getViewModelStore();
        ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider vmProvider = ViewModelProvider.create(vmStore, defaultFactory, extras);
        KClass<BaseViewModel> kClass = Reflection.getOrCreateKotlinClass(BaseViewModel.class);
        String jClass = kClass.getQualifiedName();

        if (jClass != null) {
            // The key is the fixed "androidx.lifecycle.ViewModelProvider.DefaultKey:" prefix plus
            // the class's qualified name, giving one instance per store.
            return vmProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(jClass), kClass);
        }

        // Reached only when the class has no qualified name; the helper is called with this
        // message and null is returned after it.
        Checks.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Read on every onResume and recorded as the crash info's last screen and as a breadcrumb.
     */
    public abstract String getScreenName();

    /**
     * Default of null; shareIssueReport and the volume-key reporter then send no items extra.
     */
    public List<FeedItem> getItemsOnPage() {
        return null;
    }

    public Section getCurrentSection() {
        return null;
    }

    /**
     * The first call while unlocked saves the current backEnabled into viewModel.isRefreshing,
     * stores isDirty and stops the active swipe from flinging; later calls leave the saved value
     * alone. Every call then clears backEnabled. Example: backEnabled true, lockOrientation(true)
     * saves true and clears it; on the next finger UP dispatchTouchEvent sees isDirty and calls
     * unlockOrientation, restoring true.
     */
    public final void lockOrientation(boolean isDirty) {
        if (!this.viewModel.hasLoaded) {
            boolean isRefreshing = this.backEnabled;
            this.viewModel.isRefreshing = isRefreshing;
            this.viewModel.hasLoaded = true;
            this.viewModel.isDirty = isDirty;
            if (this.touchTracker != null) {
                TouchTracker touchTracker = this.touchTracker;
                if (touchTracker != null) {
                    touchTracker.flingEnabled = false;
                }
            }
        }
        this.backEnabled = false;
    }

    /**
     * Removing a listener that was never registered has no effect.
     */
    public final void unregisterOnBackPressedListener(BackPressedListener listener) {
        Logger.main.info("FlipboardActivity:unregisterOnBackPressedItem");
        this.backPressedListeners.remove(listener);
    }

    /**
     * Restores backEnabled only if a lock is active, so an unmatched call changes nothing.
     */
    public final void unlockOrientation() {
        if (this.viewModel.hasLoaded) {
            this.backEnabled = this.viewModel.isRefreshing;
            this.viewModel.hasLoaded = false;
            this.viewModel.isDirty = false;
        }
    }

    /**
     * Returns an Observable that reports the grant state for this one permission. When it is not
     * yet granted the system dialog is shown with request code 1 and the answer arrives through
     * onRequestPermissionsResult and onResumeFragments; when it is already granted a
     * PermissionGrantedRunnable is posted to the main handler instead of run inline. Callers must
     * subscribe before the result is published, since the subject keeps no history.
     */
    public final Observable<Boolean> requestPermission(String permission) {
        PublishSubject<Map<String, Boolean>> r = permissionResults;
        // Emits the first result delivered for this permission
        Observable<Boolean> o = r.filter(new ContainsKeyPredicate(permission)).map(new PermissionResultMapper(permission)).take(1L);
        boolean hasPermission = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        } else {
            Handler handler = FlipboardManager.instance.mainHandler;
            Runnable runnable = new PermissionGrantedRunnable(permission);
            handler.post(runnable);
        }
        return o;
    }

    /**
     * Reads the "fullscreen" preference on each call and changes window flags only when it differs
     * from the cached field, so repeated calls from onResume do not touch the window.
     */
    public final void applyFullscreen() {
        boolean fullscreen;
        if (this.prefs.getBoolean("fullscreen", false)) {
            fullscreen = true;
        } else {
            fullscreen = false;
        }
        if (fullscreen) {
            if (!this.fullscreen) {
                this.fullscreen = true;
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (this.fullscreen) {
            this.fullscreen = false;
            getWindow().clearFlags(1024);
        }
    }

    /**
     * Tablets, or phones with "pref_key_always_allow_rotation" set, get one orientation mode and
     * all other phones the other; both calls go through the overridden setRequestedOrientation,
     * which reports rather than throws on failure.
     */
    public void updateOrientation() {
        if (FlipboardManager.instance.isTablet() || PreferenceStore.preferences().getBoolean("pref_key_always_allow_rotation", false)) {
            setRequestedOrientation(2);
        } else {
            setRequestedOrientation(1);
        }
    }

    /**
     * If setSupportActionBar throws IllegalStateException the error is logged and no navigation
     * listener is set. For an FLToolbar with home enabled, tapping navigation runs onBackPressed,
     * so registered back listeners see toolbar taps too.
     */
    public final void setToolbar(Toolbar toolbar) {
        try {
            setSupportActionBar(toolbar);
        } catch (IllegalStateException e) {
            Logger.main.error(e.getMessage());
            return;
        }

        if (toolbar instanceof FLToolbar) {
            FLToolbar flToolbar = (FLToolbar) toolbar;
            if (flToolbar.getHomeEnabled()) {
                flToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        onBackPressed();
                    }
                });
            }
        }

    }

    /**
     * An unresolvable intent shows a toast and returns before the listener is stored, so it is
     * never called. Otherwise the listener is kept in the view model keyed by request code and
     * onActivityResult removes and runs it; reusing a request code replaces the earlier listener.
     */
    public final void startActivityForResultInternal(Intent intent, int i, ActivityResultListener listener, Bundle bundle) {
        boolean canResolve = false;
        if (DisplayConfig.canResolve(this, intent)) {
            canResolve = true;
        }

        if (!canResolve) {
            UiUtils.showToast(R.string.activity_to_resolve_intent_not_found, this);
            return;
        }
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }
        if (listener != null) {
            if (this.viewModel.sectionsByIndex == null) {
                // Double-checked creation so concurrent first calls end up sharing one map.
                synchronized (this) {
                    if (this.viewModel.sectionsByIndex == null) {
                        this.viewModel.sectionsByIndex = Collections.synchronizedMap(new ArrayBackedMap<>());
                    }
                }
            }
            this.viewModel.sectionsByIndex.put(i, listener);
        }
        this.launchingActivity = true;

        // Calls the superclass directly, so this class's own three-argument override is skipped;
        // the extra has already been added above.
        super.startActivityForResult(intent, i, bundle);
    }

    /**
     * Captures the content view into cacheDir/report_bug_image.jpg and opens the report screen.
     * The file is deleted and recreated first; a failed create is only printed. On API O and above
     * the capture goes through captureWindow with a BitmapConsumer callback; below that it is
     * taken synchronously, saved, recycled and shared right away.
     */
    public void reportIssue(Section section, List<FeedItem> items) {
        File cacheDir = getCacheDir();
        StringBuilder builder = new StringBuilder(cacheDir.getAbsolutePath());
        // A separator is added only when the path lacks one, e.g. "/data/cache" becomes
        // "/data/cache/report_bug_image.jpg".
        if (builder.charAt(builder.length() - 1) != '/') {
            builder.append("/");
        }
        builder.append("report_bug_image.jpg");
        File file = new File(builder.toString());
        file.delete();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScreenshotPool.getInstance(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, this), this)
                    .captureWindow(this, findViewById(android.R.id.content), new BitmapConsumer(this, file, section, items));
        } else {
            ScreenshotHolder screenshot = ScreenshotPool.getInstance(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, this), this)
                    .capture(findViewById(android.R.id.content));
            UserAgentUtil.saveBitmap(screenshot.bitmap, file);
            ScreenshotPool.recycle(screenshot);
            shareIssueReport(this, Uri.fromFile(file), section, items);
        }
    }

    @Override
    public final Observable<LifecycleEvent> lifecycleEvents() {
        // hide() exposes only the Observable side, so callers cannot cast it back and emit events.
        return this.lifecycleEvents.hide();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Applies the locale override to the base context before the superclass attaches it, so
        // resources loaded later use that locale.
        super.attachBaseContext(LocaleUtils.applyLocaleOverride(context, this.prefs, false));
    }

    /**
     * Handles only key releases while a FlipView is attached; other keys and states fall through
     * to the superclass. Next-page keys are RIGHT for horizontal and DOWN for vertical flips,
     * previous-page keys LEFT and UP. A matching key is consumed even at the first or last page.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Page flips happen on key release; D-pad keys are matched against the flip orientation.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            FlipView view = this.flipView;
            if (view != null) {
                boolean vertical = view.getOrientation() == FlipView.Orientation.VERTICAL;
                long sinceLastFlip = SystemClock.elapsedRealtime() - this.lastDpadTime;
                // Auto-repeated keys arriving within 800ms of the last flip are swallowed
                boolean throttled = event.getRepeatCount() > 0 && sinceLastFlip < 800L;
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !vertical || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && vertical) {
                    if (!throttled) {
                        FlipView flipView = this.flipView;
                        int page = flipView.getCurrentPageIndex();
                        if (page < flipView.getPageCount() - 1) {
                            flipView.flipTo(page + 1, true);
                        }
                        // Updated even when already at the last page, so repeats stay throttled
                        // there too.
                        this.lastDpadTime = SystemClock.elapsedRealtime();
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !vertical || keyCode == KeyEvent.KEYCODE_DPAD_UP && vertical) {
                    if (!throttled) {
                        FlipView flipView = this.flipView;
                        int page = flipView.getCurrentPageIndex();
                        if (page > 0) {
                            flipView.flipTo(page - 1, true);
                        }
                        this.lastDpadTime = SystemClock.elapsedRealtime();
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new TouchTracker is created on every DOWN; swipe-to-back is enabled only on phones held
        // in portrait.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // On a finger lift or cancel after a dirty lock, backEnabled is restored before the event
        // goes on.
        if (this.viewModel.isDirty && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            unlockOrientation();
        } else if (action == MotionEvent.ACTION_DOWN) {
            FlipboardManager manager = FlipboardManager.instance;
            boolean swipeEnabled = !manager.isTablet() && manager.getAppResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            boolean flingEnabled = this.backEnabled;
            // Each DOWN replaces the tracker; swipe detection is enabled only on phones in
            // portrait, and fling reflects backEnabled at that moment.
            this.touchTracker = new TouchTracker(event, swipeEnabled, flingEnabled);
        } else if (action == MotionEvent.ACTION_MOVE && this.touchTracker != null) {
            event.getPointerCount();
        }
        if (this.launchingActivity) {
            // Dropped entirely while a launch is in flight, so views receive nothing until
            // onResume clears the flag.
            return false;
        }
        // Finger touches, and other tools with no button beyond the primary one, go through swipe
        // tracking; anything else goes straight to the views.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER || event.getButtonState() <= MotionEvent.BUTTON_PRIMARY) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    TouchTracker tracker = this.touchTracker;
                    if (tracker != null) {
                        if (tracker.backTriggered) {
                            // After a swipe has triggered back, the rest of the gesture is
                            // consumed so views never see it.
                            return true;
                        }
                        if (!tracker.gestureLocked) {
                            float lastX = tracker.lastRawX;
                            float lastY = tracker.lastRawY;
                            float rawX = event.getRawX();
                            tracker.lastRawX = rawX;
                            // Vertical distance is accumulated from raw screen coordinates on each
                            // move.
                            tracker.totalDy = (tracker.lastRawY = event.getRawY()) - lastY + tracker.totalDy;
                            // Horizontal distance is mirrored for Arabic on phones
                            if (Locale.getDefault().getLanguage().startsWith("ar")) {
                                if (!FlipboardManager.instance.isTablet()) {
                                    tracker.totalDx = lastX - rawX + tracker.totalDx;
                                } else {
                                    tracker.totalDx = rawX - lastX + tracker.totalDx;
                                }
                            } else {
                                tracker.totalDx = rawX - lastX + tracker.totalDx;
                            }
                            if (tracker.swipeEnabled && event.getPointerCount() <= 1) {
                                // Moving vertically by VERTICAL_LIMIT or more locks the gesture,
                                // so it can no longer become a back swipe.
                                if (Math.abs(tracker.totalDy) >= TouchTracker.VERTICAL_LIMIT) {
                                    tracker.gestureLocked = true;
                                } else {
                                    long elapsed = event.getEventTime() - tracker.downTime;
                                    float dx = tracker.totalDx;
                                    // Only swipes that have covered at least MIN_DX in the back
                                    // direction are measured.
                                    if (!(dx < TouchTracker.MIN_DX)) {
                                        // Velocity is scaled distance per millisecond times 1000.
                                        // Example: a scaled distance of 300 after 200 ms gives 1.5
                                        // × 1000 = 1500, which meets the 850 threshold.
                                        int velocity = (int) (Math.abs((float) (int) (TouchTracker.VELOCITY_SCALE * dx + 0.5) / elapsed) * 1000.0F);
                                        // A fast horizontal swipe acts as a back press
                                        if (tracker.flingEnabled && velocity >= 850) {
                                            // Set even when backEnabled is false, which still
                                            // makes the rest of this gesture be consumed.
                                            tracker.backTriggered = true;
                                            if (this.backEnabled) {
                                                onBackPressed();
                                                // A copy of the event marked CANCEL is sent to the
                                                // views so they drop the gesture already in
                                                // progress.
                                                MotionEvent cancelEvent = MotionEvent.obtain(event);
                                                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                                                super.dispatchTouchEvent(cancelEvent);
                                                return true;
                                            }
                                        } else if (elapsed >= 500L) {
                                            // A swipe still too slow after 500 ms is locked and
                                            // never becomes a back press.
                                            tracker.gestureLocked = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                TouchTracker tracker = this.touchTracker;
                if (tracker != null && tracker.backTriggered) {
                    return true;
                }
                // On a lift that did not trigger back, the tracker is discarded.
                this.touchTracker = null;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        // Set before the superclass call so the flag is already true during anything finish
        // triggers.
        this.finishing = true;
        Logger.main.info("finish");
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.info("onActivityResult %s, %s, %s %s", requestCode, resultCode, data, getClass());
        super.onActivityResult(requestCode, resultCode, data);
        Map<Integer, ActivityResultListener> listeners = this.viewModel.sectionsByIndex;
        if (listeners != null) {
            // Removed before being called, so each listener runs at most once per request code.
            ActivityResultListener listener = listeners.remove(Integer.valueOf(requestCode));
            if (listener != null) {
                listener.onResult(resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.foreground) {
            UiUtils.hideKeyboard(this);
            // Iterates over a copy so listeners may unregister themselves while handling the
            // press.
            ArrayList<BackPressedListener> listeners = new ArrayList<>(this.backPressedListeners);
            // Most recently registered listeners get the first chance to handle it
            Collections.reverse(listeners);
            boolean handled = false;
            for (BackPressedListener listener : listeners) {
                handled = listener.handleBackPress();
                if (handled) {
                    break;
                }
            }
            // The default back action runs only if no listener returned true.
            if (!handled) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge layout; window insets are then applied as padding by the listener set in
        // onStart.
        WindowCompat.enableEdgeToEdge(getWindow());
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // Light-appearance status and navigation bars are requested unless the app is in dark
        // mode.
        new WindowInsetsControllerCompat(window, decorView)
                .setAppearanceLightStatusBars(!UiUtils.isDarkMode(this));
        Window window2 = getWindow();
        View decorView2 = getWindow().getDecorView();
        new WindowInsetsControllerCompat(window2, decorView2)
                .setAppearanceLightNavigationBars(!UiUtils.isDarkMode(this));
        // Must come before anything that reads viewModel, such as touch handling, lockOrientation
        // or onActivityResult.
        this.viewModel = obtainViewModel();
        // Both flags come from extras that startActivity and its overloads add to intents launched
        // from these activities.
        this.launchedByFlipboard = getIntent().getBooleanExtra("launched_by_flipboard_activity", false);
        this.openedFromSeneca = getIntent().getBooleanExtra("opened_from_seneca", false);
        activeActivities.add(this);
        getLifecycle().addObserver(new ActivityLifecycleObserver(this));
        log.info("activity create: %s", getClass().getName());
        log.info("Device screen type: %s", getString(R.string.debug_screen_type));
        this.lifecycleEvents.onNext(LifecycleEvent.CREATE);
        this.resumed = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        FLToolbar toolbar = getToolbar2();
        if (toolbar != null) {
            // Tints the toolbar's menu icons whenever the options menu is built.
            toolbar.tintMenuIcons();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onCreatePanelMenu(int featureId, Menu menu) {
        Toolbar toolbar = getToolbar2();
        if (toolbar != null) {
            toolbar.getMenu();
        }
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public void onDestroy() {
        Set<FlipboardActivity> activities = activeActivities;
        activities.remove(this);
        // The last live activity triggers ResourceCleaner.cleanUp.
        if (activities.isEmpty()) {
            ResourceCleaner.cleanUp();
        }
        this.lifecycleEvents.onNext(LifecycleEvent.DESTROY);
        // onPause has already cleared resumed by now, so this call normally only cancels a queued
        // show runnable.
        dismissProgressDialog();
        try {
            // A failing superclass destroy is logged and retried once; a second failure is only
            // logged.
            super.onDestroy();
        } catch (Exception e) {
            log.warning("%-e", e);
            try {
                super.onDestroy();
            } catch (Exception e2) {
                Logger.main.error(e2);
            }
        }
        log.info("activity destroy: %s, %,dms", getClass().getName(), this.activeTime);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of volume up or down counts, since repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.getRepeatCount() == 0) {
            System.currentTimeMillis();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getRepeatCount() == 0) {
            long now = System.currentTimeMillis();
            // Pressing volume down twice within 300ms opens the issue reporter
            if (now - this.lastVolumeDownTime < 300L) {
                if (FlipboardManager.instance.isDebugBuild()) {
                    reportIssue(getCurrentSection(), getItemsOnPage());
                    return true;
                }
            }
            this.lastVolumeDownTime = now;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the original intent after onNewIntent, so the address is copied
        // into it for onResumeFragments to read.
        String confirmedEmail = intent.getStringExtra("confirmedEmailAddress");
        if (confirmedEmail != null) {
            getIntent().putExtra("confirmedEmailAddress", confirmedEmail);
        }
    }

    @Override
    public void onPause() {
        // Shared with onResume across all instances, so pausing one activity and resuming another
        // measures the gap between them.
        lastPausedAt = System.currentTimeMillis();
        this.lifecycleEvents.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        this.foreground = false;
        this.resumed = false;
        // Hides the content view while paused; onResume shows it again.
        ViewHelper.setVisible(findViewById(android.R.id.content), this.foreground);
        // Time since the last onResume is added to activeTime.
        long elapsed = System.currentTimeMillis() - this.resumeTime;
        log.info("activity pause: %s, %,dms", getClass().getName(), elapsed);
        this.activeTime += elapsed;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each permission maps to true when its grant result equals 0; the map is held until
        // onResumeFragments publishes it.
        ArrayBackedMap<String, Boolean> results = new ArrayBackedMap<>(permissions.length);
        for (int index = 0; index < permissions.length; index++) {
            results.put(permissions[index], grantResults[index] == 0);
        }
        this.pendingPermissionResults = results;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        long activeTime = this.activeTime;
        // Adds the saved total to any time already counted in this instance instead of replacing
        // it.
        this.activeTime = savedInstanceState.getLong("state_active_time", 0L) + activeTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this as the current activity; onStop clears that only if it still points here.
        this.flipboardService.currentActivity = this;
        this.lifecycleEvents.onNext(LifecycleEvent.RESUME);
        // A new usage session starts when the gap since the last pause or resume exceeds the
        // configured refresh interval; zero means no earlier pause or resume.
        if (lastPausedAt != 0L && System.currentTimeMillis() - lastPausedAt > ConfigLoader.getConfig().getUsageSessionRefreshInterval()) {
            FlipboardUsageManager.instance.startNewSession();
        }
        // Overwritten on resume as well, so a quick switch between activities never looks like a
        // long absence.
        lastPausedAt = System.currentTimeMillis();
        this.launchingActivity = false;
        log.info("activity resume: %s", getClass().getName());
        this.foreground = true;
        ViewHelper.setVisible(findViewById(android.R.id.content), true);
        updateOrientation();
        this.resumeTime = System.currentTimeMillis();
        applyFullscreen();
        String screenName = getScreenName();
        FlipboardManager.instance.crashInfo.lastEnteredScreen = screenName;
        FlipboardManager.instance.crashInfo.breadcrumbs.add(screenName);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Marks the activity resumed again, which lets dismissProgressDialog act.
        this.resumed = true;
        Intent intent = getIntent();
        String confirmedEmail = intent.getStringExtra("confirmedEmailAddress");
        // The extra is removed before use so the thanks dialog appears only once per confirmation.
        intent.removeExtra("confirmedEmailAddress");
        // An address delivered by intent shows a thanks dialog and logs an enter event; its
        // listener logs the matching exit event.
        if (confirmedEmail != null && !CommonUtils.isNullOrBlank(confirmedEmail)) {
            String message = String.format(getString(R.string.confirm_email_follow_up_completion_alert_message), confirmedEmail);
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            confirmDialogFragment.setTitle(R.string.confirm_email_follow_up_completion_alert_title);
            confirmDialogFragment.message = message;
            confirmDialogFragment.listener = new EmailConfirmedDismissListener(4);
            confirmDialogFragment.show(this, "thanks_dialog");
            UsageEvent event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert);
            event.set("type", "email_confirmed");
            event.submit();
            Account account = FlipboardManager.instance.getCurrentUser().getAccount("flipboard");
            if (account != null) {
                UserService userService = account.userService;
                // The profile is updated only when the confirmed address equals the signed-in
                // account's email; then a ProfileChangedEvent is posted on the user event bus.
                if (confirmedEmail.equals(userService.getEmail())) {
                    userService.setConfirmedEmail(true);
                    RxEventBus bus = AppUser.eventBus;
                    ProfileChangedEvent updatedEvent = new ProfileChangedEvent(FlipboardManager.instance.getCurrentUser());
                    bus.subject.onNext(updatedEvent);
                }
            }
        }
        // Permission results are published only once the activity and its fragments are resumed,
        // then cleared so they are sent once.
        ArrayBackedMap<String, Boolean> results = this.pendingPermissionResults;
        if (results != null) {
            permissionResults.onNext(results);
            this.pendingPermissionResults = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            // A failing superclass save is reported, and activeTime is still written afterwards.
            CrashReporter.report(null, e);
        }
        outState.putLong("state_active_time", this.activeTime);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onStart() {
        // The first started activity across the app emits a Foreground event; onStop emits
        // Background when the count returns to zero.
        if (ForegroundHelper.startedCount == 0) {
            PublishSubject<ForegroundHelper.Event> events = ForegroundHelper.events;
            ForegroundHelper.Event.Foreground event = new ForegroundHelper.Event.Foreground(this);
            events.onNext(event);
        }
        ForegroundHelper.startedCount++;
        log.info("activity start: %s", getClass().getName());
        super.onStart();
        this.lifecycleEvents.onNext(LifecycleEvent.START);
        View content = getWindow().getDecorView().findViewById(android.R.id.content);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener();
        // Installed on every start so the content view is padded by the current insets.
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
    }

    @Override
    public void onStop() {
        FlipboardManager flipboardManager = this.flipboardService;
        // Cleared only if still pointing here, since another activity's onResume may already have
        // replaced it.
        if (this == flipboardManager.currentActivity) {
            flipboardManager.currentActivity = null;
        }
        synchronized (ForegroundHelper.INSTANCE) {
            // Decremented under the helper's lock; reaching zero means no activity is started and
            // Background is emitted.
            if (--ForegroundHelper.startedCount == 0) {
                PublishSubject<ForegroundHelper.Event> events = ForegroundHelper.events;
                ForegroundHelper.Event.Background event = new ForegroundHelper.Event.Background(this);
                events.onNext(event);
            }
        }
        this.lifecycleEvents.onNext(LifecycleEvent.STOP);
        try {
            // As in onDestroy, a failing superclass call is logged and retried once.
            super.onStop();
        } catch (Exception e) {
            log.warning("%-e", e);
            try {
                super.onStop();
            } catch (Exception e2) {
                Logger.main.error(e2);
            }
        }
        log.info("activity stop: %s", getClass().getName());
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        try {
            // Failures are reported with the requested value instead of propagating to the caller.
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            CrashReporter.report("Orientation: " + requestedOrientation, e);
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        // An intent that nothing can handle only shows a toast; a resolvable one is tagged, blocks
        // touches until the next resume, and is started.
        boolean canResolve = DisplayConfig.canResolve(this, intent);
        if (canResolve) {
            this.launchingActivity = true;
            if (!intent.hasExtra("launched_by_flipboard_activity")) {
                intent.putExtra("launched_by_flipboard_activity", true);
            }

            super.startActivity(intent);
        } else {
            UiUtils.showToast(R.string.activity_to_resolve_intent_not_found, this);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int i, Bundle bundle) {
        // Only tags the intent; listener registration and the resolve check happen in
        // startActivityForResultInternal.
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }

        super.startActivityForResult(intent, i, bundle);
    }

    @Override
    public final void startActivityForResult(Intent intent, int i) {
        // Routes the two-argument form through the resolve check with no result listener.
        startActivityForResultInternal(intent, i, null, null);
    }

    @Override
    public final void startActivity(Intent intent, Bundle bundle) {
        // Unlike the one-argument form, this overload only tags the intent: no resolve check and
        // no launchingActivity flag.
        if (!intent.hasExtra("launched_by_flipboard_activity")) {
            intent.putExtra("launched_by_flipboard_activity", true);
        }

        super.startActivity(intent, bundle);
    }

    /**
     * Returning true stops the back press from reaching older listeners and the default action.
     */
    public interface BackPressedListener {
        boolean handleBackPress();
    }

    /**
     * Called once from onActivityResult with the result of the request it was registered for.
     */
    public interface ActivityResultListener {
        void onResult(int resultCode, Intent data);
    }

    public final class LoadingState {
        /**
         * Bound to the enclosing activity, whose resources supply the default message.
         */
        public final FlipboardActivity activity = FlipboardActivity.this;
        public final String loadingMessage;
        public final boolean dismissable;

        /**
         * Construct a <code>LoadingState</code>.
         */
        public LoadingState() {
            // Defaults to the generic loading string and cannot be dismissed.
            this.loadingMessage = getString(R.string.loading);
            this.dismissable = false;
        }
    }
}
