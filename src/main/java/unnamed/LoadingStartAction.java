package unnamed;

import kotlin.jvm.functions.Function1;

public final class LoadingStartAction implements Function1 {

    public final ContentRenderer renderer;
    public final ContentRenderer.Holder holder;

    public LoadingStartAction(ContentRenderer renderer, ContentRenderer.Holder holder) {
        this.renderer = renderer;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object p0) {
        // The effect scope is cast but not used; only the captured renderer and holder drive the
        // work.
        EffectScope $this$DisposableEffect = (EffectScope) p0;
        // Scheduling comes before the loading flag is set, and the returned disposable receives
        // the same renderer and holder to undo it.
        this.renderer.scheduler.schedule(this.holder);
        this.renderer.loading.setValue(true);
        return new CallbackDisposable(this.renderer, this.holder);
    }
}
