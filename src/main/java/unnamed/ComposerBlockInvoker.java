/*
 * Emits one layout node: its modifier is the source modifier combined with a remembered
 * key-handling StateCallback, and its measure policy is chosen for Alignment.topLeft. Between
 * composer.A() and composer.q() the node's properties are set and then its children are composed,
 * first the CoroutineScopeHolder and then the ContentRenderer with the stored Function0. When the
 * composer says the group need not run, all of this is skipped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;

public final class ComposerBlockInvoker implements Function2 {
    public final Modifier source;
    public final vq8 sink;
    public final CoroutineScopeHolder step;
    public final ContentRenderer handler;
    public final Function0 executor;

    public ComposerBlockInvoker(Modifier sourceValueState, vq8 keyModifierState, CoroutineScopeHolder coroutineScopeHolder, ContentRenderer contentRenderer, Function0 action) {
        this.source = sourceValueState;
        this.sink = keyModifierState;
        this.step = coroutineScopeHolder;
        this.handler = contentRenderer;
        this.executor = action;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object value2) {
        Composer composer = (Composer) obj;
        int value = ((Integer) value2).intValue();
        // Bit 0 and whether the low two bits equal 2 decide the branch: value 2 gives (0, false),
        // value 3 gives (1, true). Otherwise composer.skipToGroupEnd() runs and no node is emitted.
        if (composer.shouldExecute((value & 3) != 2, value & 1)) {
            // The StateCallback is built only when composer.rememberedValue() returns Composer.a.a, then stored,
            // so later passes reuse that instance.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.a.a) {
                remembered = new StateCallback(this.sink, 1);
                composer.updateRememberedValue(remembered);
            }
            Modifier rapPlayVideoToggle = ViewHelpers.withKeyHandler(this.source, (Function1) remembered);
            MeasurePolicy measurePolicy = LayoutPolicies.policyFor(Alignment.topLeft, true);
            // This hash is derived with Long.hashCode from composer.j() and handed to setHash
            // below.
            int hashCode = Long.hashCode(composer.j());
            fm9 compositionLocals = composer.l();
            Modifier modifier = ComposedModifierKt.c(composer, rapPlayVideoToggle);
            LayoutNodeProperties.INSTANCE.getClass();
            Function0 nodeFactory = LayoutNodeProperties.Companion.nodeConstructor;
            // When composer.i() returns null, ComposablesKt.f() runs and the throw null that
            // follows raises a NullPointerException if f returns normally.
            if (composer.i() == null) {
                ComposablesKt.f();
                throw null;
            }
            composer.A();
            // Only the composer.x branch is given nodeFactory; the composer.n branch receives
            // nothing.
            if (composer.f()) {
                composer.x(nodeFactory);
            } else {
                composer.n();
            }
            // Measure policy, composition locals, hash, init and modifier are applied through
            // NodeSetter in this order, all before any child content is composed.
            NodeSetter.update(composer, LayoutNodeProperties.Companion.setMeasurePolicy, measurePolicy);
            NodeSetter.update(composer, LayoutNodeProperties.Companion.setLocals, compositionLocals);
            NodeSetter.updateHash(composer, hashCode, LayoutNodeProperties.Companion.setHash);
            NodeSetter.init(composer, LayoutNodeProperties.Companion.onInit);
            NodeSetter.update(composer, LayoutNodeProperties.Companion.setModifier, modifier);
            // Children are composed in this order: the CoroutineScopeHolder with flags 0, then the
            // ContentRenderer with executor and flags 6.
            this.step.invoke(composer, (int)0);
            this.handler.render(this.executor, composer, 6);
            composer.q();
            return Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
