/*
 * Composable content lambda that emits one layout node: a box padded by 24 units, with a brand red
 * rectangular background and a 1-unit white border, holding a white check-mark icon inset by 4
 * units. The node is emitted through the composer's low-level sequence: build the modifier chain
 * and measure policy, start a reusable node, create or reuse it, push policy, locals, key hash,
 * init and modifier through the setters, draw the child, then end the node. The check-mark vector
 * is built on first use and kept in a static cache that later calls read.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class CheckIconContent implements Function3 {
    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        ContentScope contentScope = (ContentScope)scope;
        Composer $composer = (Composer)composer;
        ((Integer)changed).getClass();
        // The scope and the changed flags are only null-checked, and the body has no skip test, so
        // it runs in full each time it is invoked.
        contentScope.getClass();
        Modifier sized = SizeModifiers.paddingAll(Modifier.Companion, 24f);
        long red = MeasureUtils.colorResource($composer, flipboard.core.R.color.brand_red);
        // One rectangle shape serves both the background and the border, so their outlines match.
        Shape shape = RectangleShapeHolder.INSTANCE.getRECTANGLE();
        Modifier backgroundBuilder = BackgroundKt.background(sized, red, shape);
        long white = ColorValues.white;
        BorderStroke borderStroke = ActivityLookup.borderStroke(white, 1.0f);
        Modifier bordered = BorderModifierKt.border(backgroundBuilder, borderStroke.getWidth(), borderStroke.getBrush(), shape);
        // The box policy places children at the top-left corner.
        MeasurePolicy policy = LayoutPolicies.policyFor(OffsetMapper2.Alignments.INSTANCE.getTopLeft(), false);
        // The composite key hash is read before the node is started and is stored on the node
        // further down.
        int hash = Long.hashCode($composer.getCompositeKeyHashCode());
        CompositionContext context = $composer.getCurrentCompositionLocalMap();
        Modifier rememberedModifier = RememberUtilsKt.materialize($composer, bordered);
        LayoutNodeProperties.Companion.getClass();
        ApplierMarker markerImpl = LayoutNodeProperties.Setters.constructor;
        // Emitting a node needs an applier, and without one the code fails here before any node is
        // started.
        if($composer.getApplier() == null) {
            NeverEqualPolicy.invalidApplier();
            throw null;
        }

        $composer.startReusableNode();
        // While inserting, this position is composed for the first time and a new node is created;
        // otherwise the node already in this slot is reused.
        if($composer.getInserting()) {
            $composer.createNode(markerImpl);
        }
        else {
            $composer.useNode();
        }

        // The setters run in a fixed order: measure policy, composition locals, key hash, init
        // callback, then the modifier last.
        NodeSetter.set($composer, LayoutNodeProperties.Setters.setMeasurePolicy, policy);
        NodeSetter.set($composer, LayoutNodeProperties.Setters.setLocals, context);
        NodeSetter.setHash($composer, hash, LayoutNodeProperties.Setters.setCompositeKeyHash);
        NodeSetter.applyInit($composer, LayoutNodeProperties.Setters.initNode);
        NodeSetter.set($composer, LayoutNodeProperties.Setters.setModifier, rememberedModifier);
        // Only a call that finds the cache empty builds the vector; every later call reuses the
        // cached painter.
        IconPainter checkIcon = CheckIconCache.icon;
        if(checkIcon == null) {
            // Build the check mark vector once and cache it
            IconPainter.Builder builder = new IconPainter.Builder("Filled.Check", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
            int fillType = VectorDefaults.defaultFillType;
            FocusRequesterHolder focusRequesterHolder = new FocusRequesterHolder(ColorValues.black);
            // The path uses a 24x24 viewport: it starts at (9,16.17), goes to (4.83,12), steps by
            // (-1.42,+1.41) to (3.41,13.41), goes to (9,19), then up to (21,7), steps by
            // (-1.41,-1.41) to (19.59,5.59), and closes back to the start, which traces the check
            // outline.
            ArrayList pathNodes = new ArrayList(32);
            pathNodes.add(new PathCommand.MoveTo(9f, 16.17f));
            pathNodes.add(new PathCommand.LineTo(4.83f, 12f));
            pathNodes.add(new PathCommand.RelativeLineTo(-1.42f, 1.41f));
            pathNodes.add(new PathCommand.LineTo(9f, 19f));
            pathNodes.add(new PathCommand.LineTo(21f, 7f));
            pathNodes.add(new PathCommand.RelativeLineTo(-1.41f, -1.41f));
            pathNodes.add(PathCommand.Close.INSTANCE);
            IconPainter.Builder.addPath(builder, pathNodes, focusRequesterHolder);
            checkIcon = builder.build();
            CheckIconCache.icon = checkIcon;
        }

        // The icon is tinted white and fills the box less 4 units of padding on each side.
        IconText.draw(checkIcon, null, CommonUtils.applyUniformPadding(SizeModifiers.fillSize, 4.0f), white, $composer, 3504, 0);
        // Closes the node opened by startReusableNode; each path that passes the applier check
        // reaches this call.
        $composer.endNode();
        return Unit.INSTANCE;
    }
}
