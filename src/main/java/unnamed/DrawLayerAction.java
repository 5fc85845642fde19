/*
 * Drawing callback that calls I1 on the draw scope it receives, then passes that scope with the
 * stored layer state and style to h34.d0.
 */
package unnamed;

public final class DrawLayerAction implements qf5 {
    public final xk9 layerState;
    public final b61 drawStyle;

    public DrawLayerAction(xk9 layerState, b61 drawStyle) {
        this.layerState = layerState;
        this.drawStyle = drawStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        ki2 drawScope = (ki2) obj;
        drawScope.I1();
        h34.d0(drawScope, this.layerState, this.drawStyle, 0f, null, 60);
        return bzc.a;
    }
}
