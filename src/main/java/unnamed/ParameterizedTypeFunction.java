/*
 * Function1 whose behavior depends on kind. Kind 0 maps an index to type qualifiers, trying an
 * override first, then an entry in the defaults array, then TypeQualifiers.DEFAULT. Any other kind
 * fills a function builder with a two-parameter signature and a return type.
 */
package unnamed;

import kotlin.Unit;
import java.io.Serializable;
import kotlin.jvm.functions.Function1;

public final class ParameterizedTypeFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final Serializable extra;

    public ParameterizedTypeFunction(int i, Serializable serializable, Object obj) {
        this.kind = i;
        this.target = obj;
        this.extra = serializable;
    }

    @Override
    public final Object invoke(Object obj) {
        TypeQualifiers qualifiers;
        int i = this.kind;
        Serializable serializable = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                QualifierOverrides overrides = (QualifierOverrides) obj2;
                TypeQualifiers[] defaults = (TypeQualifiers[]) serializable;
                int intValue = ((Number) obj).intValue();
                // The override map is optional. A null map or a missing entry falls through to the
                // defaults.
                if (!(overrides == null || (qualifiers = (TypeQualifiers) overrides.byIndex.get(intValue)) == null)) {
                    return qualifiers;
                }
                // Out-of-range indices, negatives included, get TypeQualifiers.DEFAULT. With 3
                // defaults, index 1 returns defaults[1], while index 3 or -1 returns DEFAULT.
                if (intValue >= 0 && intValue < defaults.length) {
                    return defaults[intValue];
                }
                return TypeQualifiers.DEFAULT;
            default:
                String str = (String) obj2;
                String str2 = (String) serializable;
                EnhancementSpec.ClassBuilder.FunctionBuilder builder = (EnhancementSpec.ClassBuilder.FunctionBuilder) obj;
                builder.getClass();
                // The first parameter, which uses the target string, gets one COMMON qualifier.
                // The second, which uses the extra string, gets four: COMMON, COMMON, SECONDARY,
                // PRIMARY. The return type reuses the target string with PRIMARY.
                TypeQualifiers[] secondParameters = new TypeQualifiers[4];
                TypeQualifiers[] firstParameters = new TypeQualifiers[1];
                TypeQualifiers common = QualifierPresets.COMMON;
                firstParameters[0] = common;
                secondParameters[0] = common;
                secondParameters[1] = common;
                builder.parameter(str, firstParameters);
                secondParameters[2] = QualifierPresets.SECONDARY;
                TypeQualifiers primary = secondParameters[3] = QualifierPresets.PRIMARY;
                builder.parameter(str2, secondParameters);
                builder.returns(str, primary);
                return Unit.INSTANCE;
        }
    }
}
