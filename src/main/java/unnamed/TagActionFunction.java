/*
 * Semantics block that marks the builder with the stored tag under TagProperties.TagKey. The
 * getClass call makes a null builder fail with NullPointerException before anything is set.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TagActionFunction implements Function1 {
    public final String tag;

    public TagActionFunction(String str) {
        this.tag = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Semantics.Scope.Builder builder = (Semantics.Scope.Builder) obj;
        builder.getClass();
        SemanticsPropertyKey[] semanticsPropertyKeyArr = {TagProperties.TagKey};
        builder.setTagged(this.tag, semanticsPropertyKeyArr);
        return Unit.INSTANCE;
    }
}
