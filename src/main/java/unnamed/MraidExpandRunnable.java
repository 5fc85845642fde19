/*
 * Collapses an expanded or resized MRAID ad. It moves the web view back into the inline MraidView
 * and slides the expanded container away. The animation's listener then finishes the close. The
 * closing flag is set before any view changes, so a second run during the close returns at once.
 * Runs in any other state return without touching the flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import flipboard.mraid.MraidView;
import flipboard.mraid.R;

public final class MraidExpandRunnable implements Runnable {
    public final MraidView.MraidJsInterface jsInterface;
    public final MraidView mraidView;

    public MraidExpandRunnable(MraidView.MraidJsInterface jsInterface, MraidView mraidView) {
        this.jsInterface = jsInterface;
        this.mraidView = mraidView;
    }

    @Override
    public final void run() {
        MraidView.MraidJsInterface jsBridge = this.jsInterface;
        if (jsBridge.closing) {
            return;
        }
        MraidView mraidView = this.mraidView;
        MraidView.ViewState currentState = mraidView.getState();
        RelativeLayout expandContainer = mraidView.expandContainer;
        // Only the expanded and resized states have something to collapse.
        if (currentState != MraidView.ViewState.EXPANDED && currentState != MraidView.ViewState.RESIZED) {
            return;
        }
        jsBridge.closing = true;
        mraidView.removeAllViews();
        // Snapshot the expanded content so it can slide away while the web view returns inline; a
        // zero-size container has nothing to show, so no snapshot is made for it.
        if (expandContainer.getWidth() > 0 && expandContainer.getHeight() > 0) {
            // RGB_565 uses 2 bytes per pixel and has no alpha; for example, a 1080x1920 container
            // needs 4,147,200 bytes.
            Bitmap snapshot = Bitmap.createBitmap(expandContainer.getWidth(), expandContainer.getHeight(), Bitmap.Config.RGB_565);
            snapshot.getClass();
            expandContainer.draw(new Canvas(snapshot));
            // The container is drawn before it is emptied, so the bitmap holds its content as it
            // last appeared.
            expandContainer.removeAllViews();
            ImageView image = new ImageView(mraidView.getContext());
            image.setImageBitmap(snapshot);
            expandContainer.addView(image);
        } else {
            expandContainer.removeAllViews();
        }
        mraidView.addView(mraidView.getWebView());
        Animation animation = AnimationUtils.loadAnimation(mraidView.getContext(), R.anim.mraid_slide_down);
        animation.setAnimationListener(jsBridge.new AnimationCloseListener(mraidView));
        expandContainer.startAnimation(animation);
    }
}
