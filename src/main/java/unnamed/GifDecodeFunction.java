/*
 * Runs one of three deferred actions chosen by the kind code, casting the stored target to the
 * type that action needs. Kind 0 launches a system picker for image content and routes its result
 * to a listener built around the picker. Kind 1 decodes a buffered source as an animated GIF into
 * a drawable configured from the request's options, returning null on failure. Any other kind
 * creates an inner Loader of the image loader.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Picture;
import kotlin.jvm.functions.Function0;

public final class GifDecodeFunction implements Function0 {
    public final int kind;
    /**
     * Cast in invoke to AvatarPicker, SuspendingSource or ImageLoader according to kind; a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public GifDecodeFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        Bitmap.Config config;
        int i = this.kind;
        Object obj = this.target;
        ImageResult result = null;
        switch (i) {
            case 0:
                AvatarPicker imagePickerContract = (AvatarPicker) obj;
                Intent intent = new Intent();
                intent.setFlags(524288);
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                imagePickerContract.activity.startActivityForResultInternal(intent, 124, new ActivityUriResultListener(imagePickerContract), null);
                return Unit.INSTANCE;
            case 1:
                SuspendingSource suspendingSource = (SuspendingSource) obj;
                ImageSource imageSource = suspendingSource.source;
                ImageRequest imageRequest = suspendingSource.context;
                // Buffers the source before decoding; the buffer is closed on both paths, with the
                // throwable passed along when decoding fails.
                ImageSource buffer = SourceUtils.buffer(imageSource, true);
                Movie movie;
                try {
                    movie = Movie.decodeStream(buffer.openBuffer().inputStream());
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        ResourceUtils.closeQuietly(buffer, th);
                    }
                }
                ResourceUtils.closeQuietly(buffer, null);
                // A null movie, or one with zero or negative width or height, counts as a decode
                // failure and yields null.
                if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                    Logger.main.error("Failed to decode GIF.");
                    return result;
                }
                // RGB_565 is chosen only when the GIF is opaque and the OPAQUE option is true.
                // Otherwise ARGB_8888 is used when isAlphaFormat accepts the request's config,
                // else the CONFIG option.
                if (!movie.isOpaque() || !OptionsHelper.get(imageRequest, ImageKeys.OPAQUE).booleanValue()) {
                    if (BitmapUtils.isAlphaFormat(ImageKeys.configFor(imageRequest))) {
                        config = Bitmap.Config.ARGB_8888;
                    } else {
                        config = OptionsHelper.get(imageRequest, ImageKeys.CONFIG);
                    }
                } else {
                    config = Bitmap.Config.RGB_565;
                }
                GifDrawable gifDrawable = new GifDrawable(movie, config, imageRequest.density);
                RequestExtras.OptionKey<Integer> optionKey = GifKeys.REPEAT_COUNT;
                // -2 keeps the drawable's own repeat count, -1 and above are stored, and anything
                // below -1 is logged and returns null. Example: -1 is stored, -3 fails.
                if (((Number) OptionsHelper.get(imageRequest, optionKey)).intValue() != -2) {
                    int intValue = ((Number) OptionsHelper.get(imageRequest, optionKey)).intValue();
                    if (intValue < -1) {
                        Log1.warn(MessageBuilder.build(intValue, "Invalid repeatCount: "));
                        return result;
                    }
                    gifDrawable.repeatCount = intValue;
                }
                Function0 onStart = OptionsHelper.get(imageRequest, GifKeys.START);
                Function0 onEnd = OptionsHelper.get(imageRequest, GifKeys.END);
                // A callback holder is added only when at least one of the start and end callbacks
                // is set.
                if (onStart != null || onEnd != null) {
                    gifDrawable.callbacks.add(new DrawableCallbacks(onStart, onEnd));
                }
                FrameScale frameScale = OptionsHelper.get(imageRequest, GifKeys.SCALE);
                gifDrawable.scale = frameScale;
                Movie drawableMovie = gifDrawable.movie;
                // With a scale and a positive movie size, an empty picture of the movie's
                // dimensions is recorded and the scale's mode stored; otherwise the picture is
                // cleared and the mode reset to UNCHANGED.
                if (frameScale != null && drawableMovie.width() > 0 && drawableMovie.height() > 0) {
                    Picture picture = new Picture();
                    picture.beginRecording(drawableMovie.width(), drawableMovie.height());
                    gifDrawable.scaleMode = frameScale.getMode();
                    picture.endRecording();
                    gifDrawable.picture = picture;
                    gifDrawable.hasPicture = true;
                } else {
                    gifDrawable.picture = null;
                    gifDrawable.scaleMode = ScaleMode.UNCHANGED;
                    gifDrawable.hasPicture = false;
                }
                // Requests a redraw after the scale setup, then returns the wrapped drawable with
                // false as the second result argument.
                gifDrawable.invalidateSelf();
                result = new ImageResult(DrawableWrappers.wrap(gifDrawable), false);
                return result;
            default:
                ImageLoader imageLoader = (ImageLoader) obj;
                return imageLoader.new Loader();
        }
    }
}
