/*
 * Supplier that, when invoked, derives an INHERITED copy of a member node from its container's
 * parameter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InheritedValueSupplier implements Function0 {
    public final MemberNode member;

    public InheritedValueSupplier(MemberNode memberNode) {
        this.member = memberNode;
    }

    @Override
    public final Object invoke() {
        MemberNode member = this.member;
        ParameterNode parameter = member.getContainer().getParameter();
        // The getClass call acts as a null check, so a container without a parameter throws here
        // before derive runs.
        parameter.getClass();
        return MemberNode.derive(member, parameter, MemberNode.Origin.INHERITED);
    }
}
