/*
 * A builder step that declares java/util/Spliterator on the given function builder with two
 * standard qualifiers.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpliteratorDependencyLambda implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SignatureBuilder.ClassBuilder.FunctionBuilder builder = (SignatureBuilder.ClassBuilder.FunctionBuilder) obj;
        // The name uses slashes, the JVM internal class-name form.
        builder.withType("java/util/".concat("Spliterator"),
                new TypeQualifiers[]{QualifierPresets.STANDARD, QualifierPresets.STANDARD});
        return Unit.INSTANCE;
    }
}
