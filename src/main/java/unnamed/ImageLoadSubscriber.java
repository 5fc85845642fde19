/*
 * Handles an image result in three steps: it records the emitter in the shared holder, tags the
 * image view with it, then binds the tag view through the request's callback.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableEmitter;

import android.widget.ImageView;

import flipboard.core.R;

public final class ImageLoadSubscriber implements ObservableSource2 {
    public final MutableHolder requestHolder;
    public final ImageView imageView;
    public final ImageLoader.Request callback;
    public final ImageView tagView;

    public ImageLoadSubscriber(MutableHolder requestHolder, ImageView imageView, ImageLoader.Request callback, ImageView tagView) {
        this.requestHolder = requestHolder;
        this.imageView = imageView;
        this.callback = callback;
        this.tagView = tagView;
    }

    @Override
    public final void onImageResult(ObservableEmitter result) {
        // The holder and the tag are set first, so both already point at this result when bind
        // runs.
        requestHolder.value = result;
        int image_load_subscriber_tag = R.id.image_load_subscriber_tag;
        imageView.setTag(image_load_subscriber_tag, result);
        ImageView view = this.tagView;
        // A null tagView throws NullPointerException before bind is called.
        view.getClass();
        this.callback.bind(view, result);
    }
}
