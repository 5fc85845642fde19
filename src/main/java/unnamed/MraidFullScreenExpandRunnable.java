/*
 * Runs an MRAID expand only from the DEFAULT state. It marks the view EXPANDED, leaves a snapshot
 * of the web view in its old slot and moves the web view into expandContainer. It adds the
 * built-in close button unless the ad supplies its own, then attaches the container to the
 * activity. The close button reports through OnClickDispatcher to the JS interface. The view's
 * context must be an Activity, because the final cast assumes one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import flipboard.mraid.MraidView;
import flipboard.mraid.R;

/**
 * Moves the web view into a full-screen container, leaving a snapshot bitmap in its old spot.
 */
public final class MraidFullScreenExpandRunnable implements Runnable {
    public final MraidView.MraidJsInterface jsInterface;
    public final MraidView mraidView;

    public MraidFullScreenExpandRunnable(MraidView.MraidJsInterface jsInterface, MraidView mraidView) {
        this.mraidView = mraidView;
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        MraidView mraidView = this.mraidView;
        MraidView.ViewState viewState = mraidView.getState();
        RelativeLayout relativeLayout = mraidView.expandContainer;
        // Expands only from DEFAULT, so repeated runs or runs from other states do nothing.
        if (viewState == MraidView.ViewState.DEFAULT) {
            // The state is set before the views move, so a second run already sees EXPANDED.
            mraidView.setState(MraidView.ViewState.EXPANDED);
            MraidView mraidView2 = this.mraidView;
            // The snapshot is sized from the web view's current width and height; a view that is
            // not laid out yet (zero size) has nothing to show, so no snapshot is made for it.
            if (mraidView2.getWebView().getWidth() > 0 && mraidView2.getWebView().getHeight() > 0) {
                // RGB_565 uses two bytes a pixel, so a 320x480 view takes 307,200 bytes. It has no
                // alpha channel, so transparent parts of the page come out black.
                Bitmap bitmap = Bitmap.createBitmap(mraidView2.getWebView().getWidth(), mraidView2.getWebView().getHeight(), Bitmap.Config.RGB_565);
                bitmap.getClass();
                Canvas canvas = new Canvas(bitmap);
                // draw() paints the web view's current frame onto the bitmap, so the slot shows
                // what was on screen when the expand began.
                mraidView2.getWebView().draw(canvas);
                ImageView imageView = new ImageView(mraidView2.getContext());
                imageView.setImageBitmap(bitmap);
                // The snapshot is added before the web view is removed so the original slot never
                // appears empty.
                mraidView2.addView(imageView);
            }
            MraidView mraidView3 = this.mraidView;
            // A view can have only one parent, so the web view must leave MraidView before it can
            // be added to the container below.
            mraidView3.removeView(mraidView3.getWebView());
            // The container is cleared so a web view or close button left from an earlier expand
            // is not added twice.
            relativeLayout.removeAllViews();
            // setAnimation only attaches the slide-up; it plays when the container is next drawn,
            // which follows the addContentView below.
            relativeLayout.setAnimation(AnimationUtils.loadAnimation(this.mraidView.getContext(), R.anim.mraid_slide_up));
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.addView(this.mraidView.getWebView());
            // The built-in close button is added only when the ad does not supply its own.
            if (!this.mraidView.customCloseEnabled) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                MraidView mView = this.mraidView;
                // The item_space dimension, in pixels, becomes an equal margin on all four sides
                // of the button.
                int dimensionPixelSize = mView.getResources().getDimensionPixelSize(R.dimen.item_space);
                layoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
                // The button sits at the parent's top right corner.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mView.closeButton.setLayoutParams(layoutParams);
                mView.closeButton.setOnClickListener(new OnClickDispatcher(this.jsInterface, 1));
                // The close button is added after the web view, so the RelativeLayout draws it on
                // top.
                relativeLayout.addView(mView.closeButton);
            }
            // The container goes into the activity's window content, so it covers the screen
            // rather than only the ad's slot.
            Context context = mraidView.getContext();
            context.getClass();
            ((Activity) context).addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
