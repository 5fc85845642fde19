/*
 * Deferred action whose kind picks the job. Kind 0 re-reads a clickable node's indication from its
 * composition local and rebuilds the node's indication when the factory changed. Kind 1 pairs an
 * animation's current value with its target. Any other kind creates a topics adapter for a board
 * customizer.
 */
package unnamed;

import flipboard.gui.board.BoardTopicCustomizer;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MultiTaskAction implements Function0 {
    public final Object payload;
    public final int kind;
    public MultiTaskAction(final Object t, int kind){
        this.kind = kind;
        this.payload = t;
    }

    @Override public final Object invoke() { switch (kind) { case 0: {
        final ClickableNode node = (ClickableNode) this.payload;
        IndicationSource indication = (IndicationSource) CompositionLocals.current(node, IndicationLocals.localIndication);
        if(!(indication instanceof IndicationFactory)) { Errors.illegalArgument("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + indication); }
        IndicationFactory previous = node.indicationFactory;
        IndicationFactory newIndication = node.indicationFactory = (IndicationFactory) indication;
        // The first assignment, when no factory was stored yet, only records it, and an equal
        // factory changes nothing.
        if( previous != null && !Checks.areEqual(newIndication, previous)) {
            // With deferral on and no node yet, only the stored factory changes. Otherwise the old
            // node is undelegated before a new one is built.
            if (node.indicationNode != null || !node.deferIndication) {
                DelegatedNode current = node.indicationNode;
                if (current != null) { node.undelegate(current); }
                node.indicationNode = null;
                node.recreateIndication();
            }
        }
        return Unit.INSTANCE;
    }
    case 1: {
        AnimationState state = (AnimationState) this.payload;
        return new ValuePair<>(state.currentValue(), state.targetState.getValue());
    }
    default: { BoardTopicCustomizer customizer = (BoardTopicCustomizer) this.payload; return new TopicsAdapter2(customizer); } } }
}
