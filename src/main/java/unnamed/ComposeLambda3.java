/*
 * Composable lambda whose kind field picks one of two jobs: rendering one lazy-list item, or
 * rendering a magazine cover from two strings. Kind 0, set by the factory constructor, gets the
 * current item provider and re-resolves the cached item's index by key. It then emits the item
 * content inside a replace group and attaches a dispose callback keyed on the item key. Kind 1,
 * set by the string constructor, forwards both strings to magazineCover.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class ComposeLambda3 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The int argument is ignored; this constructor always yields kind 1.
     */
    public ComposeLambda3(String str, String str2, int i) {
        this.kind = 1;
        this.first = str;
        this.second = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ItemContentFactory factory = (ItemContentFactory) this.first;
                ItemContentFactory.CachedItemContent aVar = (ItemContentFactory.CachedItemContent) this.second;
                Composer composer = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The body runs unless the low two bits of the changed mask equal 2 and the
                // composer chooses to skip, in which case the group is skipped to its end.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    ItemProvider provider = (ItemProvider) factory.itemProvider.invoke();
                    int i = aVar.lastKnownIndex;
                    Object key = aVar.key;
                    // The cached index is refreshed when it no longer points at the same key
                    if (i >= provider.getItemCount() || !provider.getKey(i).equals(key)) {
                        // Falls back to a key lookup: if the key moved from index 3 to 5,
                        // lastKnownIndex becomes 5; a result of -1 (key gone) leaves the cache
                        // untouched but skips rendering below.
                        int iA = provider.getIndex(key);
                        if (iA != -1) {
                            aVar.lastKnownIndex = iA;
                        }
                        i = iA;
                    }
                    if (i != -1) {
                        // Distinct group keys for the found and missing branches keep their
                        // content from being mixed up across recompositions.
                        composer.startReplaceGroup(-1664741271);
                        ClampUtils.apply(provider, factory.stateHolder, i, aVar.key, composer, 0);
                    } else {
                        composer.startReplaceGroup(-1668376610);
                    }
                    composer.endReplaceGroup();
                    // The dispose callback is rebuilt only when the cached item instance changes;
                    // otherwise the remembered one is reused.
                    boolean zW = composer.changedInstance(aVar);
                    Object objU = composer.rememberedValue();
                    if (zW || objU == Composer.Companion.getEmpty()) {
                        objU = new ItemDisposeCallback(aVar, 0);
                        composer.updateRememberedValue(objU);
                    }
                    // Keyed on the item key, so the effect is disposed and re-run when the key
                    // changes.
                    EffectRunner.disposableEffect(key, (Function1) objU, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // updateChangedFlags(1) is passed unconditionally; the incoming int is unboxed only to
                // null-check it.
                MagazineComposablesKt.magazineCover(str, str2, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Always yields kind 0, the lazy-item branch.
     */
    public ComposeLambda3(ItemContentFactory factory, ItemContentFactory.CachedItemContent aVar) {
        this.kind = 0;
        this.first = factory;
        this.second = aVar;
    }
}
