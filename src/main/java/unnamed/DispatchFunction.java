/*
 * A single Function1 class that acts as one of three callbacks, chosen by mode, with target cast
 * to a different type in each mode. Mode 0 takes a Boolean, stores it in the comments view model's
 * loading value and launches a coroutine with it. Mode 1 ignores its argument and packs a rounded
 * float from a provider. Any other mode rewrites link annotations on a text segment.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements Function1 {
    public final int mode;
    public final Object target;

    public DispatchFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        Object target;
        switch (this.mode) {
            case 0:
                CommentsActivity commentsActivity = (CommentsActivity) this.target;
                boolean booleanValue = ((Boolean) o).booleanValue();
                CommentsViewModel viewModel = commentsActivity.getViewModel();
                // loading is set synchronously before the coroutine is launched, so observers see
                // the new value even if the coroutine runs later.
                viewModel.loading.setValue((Boolean) o);
                CoroutineLauncher.launch(ColorMatrices.scopeOf(viewModel), null, null, new LoadingUpdateCoroutine(viewModel, booleanValue, null), 3);
                return Unit.INSTANCE;
            case 1:
                Function0 provider = (Function0) this.target;
                ScopeArgument scope = (ScopeArgument) o;
                // The float is rounded to the nearest int and shifted into the upper 32 bits,
                // leaving the lower 32 bits zero. Example: 2.6f rounds to 3, giving 3L << 32 =
                // 12884901888; -1.4f rounds to -1, which sets all of the upper bits.
                return new PackedValue(((long) Math.round(((Number) provider.invoke()).floatValue())) << 32);
            default:
                Replacement replacement = (Replacement) this.target;
                AnnotatedText.Segment segment = (AnnotatedText.Segment) o;
                AnnotatedText.Annotation annotation = (AnnotatedText.Annotation) segment.annotation;
                // Only a Url or Clickable annotation with a null group is rebuilt, keeping its url
                // and style and passing replacement as the second argument; any other segment is
                // returned unchanged. The Url case leaves through the break, so the Clickable
                // check is not reached.
                if (annotation instanceof LinkAnnotation.Url) {
                    LinkAnnotation.Url url = (LinkAnnotation.Url) annotation;
                    if (url.group == null) {
                        String str = url.url;
                        SpanStyle spanStyle = url.style;
                        target = ((AnnotatedText.Segment) null).copy(segment, new LinkAnnotation.Url(str, replacement, spanStyle), 0, 14);
                        break;
                    }
                }
                if (annotation instanceof LinkAnnotation.Clickable) {
                    LinkAnnotation.Clickable clickable = (LinkAnnotation.Clickable) annotation;
                    if (clickable.group == null) {
                        String str2 = clickable.url;
                        SpanStyle spanStyle2 = clickable.style;
                        segment = ((AnnotatedText.Segment) null).copy(segment, new LinkAnnotation.Clickable(str2, replacement, spanStyle2), 0, 14);
                    }
                }
                target = segment;
                break;
        }
        return target;
    }
}
