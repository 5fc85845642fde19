/*
 * Zero-argument factory that depends on kind. Kind 0 wraps the stored Object array in an
 * ArrayWrapper. Any other kind treats the target as a ThemeAwareRippleNode and keeps its delegated
 * RippleNode in line with the ripple config read from modifier locals.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int kind;
    public final Object target;

    public LazyFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    Object[] items = (Object[]) target;
                    // Throws NullPointerException for a null array.
                    items.getClass();
                    return new ArrayWrapper<>(items);
                }
            default:
                {
                    ThemeAwareRippleNode node = (ThemeAwareRippleNode) target;
                    RippleConfig config = (RippleConfig) ModifierLocalsKt.readModifierLocal(node, RippleLocals.localRippleConfig);
                    RippleNode ripple = node.rippleNode;
                    if (config == null) {
                        // no configuration: drop the delegated ripple
                        if (ripple != null) {
                            node.undelegate(ripple);
                        }
                        node.rippleNode = null;
                    } else if (ripple == null) {
                        RippleColorSource colorSource = new RippleColorSource(node);
                        NodeLambda alphaSource = new NodeLambda(node, 2);
                        InteractionSource interactionSource = node.interactionSource;
                        boolean bounded = node.bounded;
                        float radius = node.radius;
                        LocalKey<Float> alphaLocal = RippleDefaultValues.alphaLocal;
                        RippleNode created = new RippleNode(interactionSource, bounded, radius, colorSource, alphaSource);
                        node.delegate(created);
                        node.rippleNode = created;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
