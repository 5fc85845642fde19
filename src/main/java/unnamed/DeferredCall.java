/*
 * Zero-argument function that submits a new DeferredTask, built from the captured TaskHost,
 * TaskParams and LoadState, to the dispatcher reached through block.scope.runtime, and returns
 * whatever submit returns.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredCall implements Function0 {
    public final TaskHost block;
    public final TaskParams delayMillis;
    public final LoadState owner;

    public DeferredCall(final TaskHost block, final TaskParams delayMillis, final LoadState owner) {
        this.block = block;
        this.delayMillis = delayMillis;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        TaskHost block = this.block;
        return block.scope.runtime.dispatcher.submit(new DeferredTask(block, this.delayMillis, this.owner));
    }
}
