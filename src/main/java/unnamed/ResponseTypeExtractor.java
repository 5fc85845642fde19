/*
 * Stateless function that maps a member descriptor, cast to TypedMember, to the type of its
 * receiver parameter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResponseTypeExtractor implements Function1 {
    public static final ResponseTypeExtractor INSTANCE = new ResponseTypeExtractor();

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        TypedMember member = (MemberDescriptor) obj;
        ReceiverParameter receiver = member.getReceiverParameter();
        TypeReference type = receiver.getType();
        return type;
    }
}
