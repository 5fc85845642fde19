/*
 * Value type for a member's name plus descriptor, compared and hashed by that string alone, so
 * equal signatures match as map keys.
 */
package unnamed

class MemberSignature(val signature: String) {
    override fun toString(): String = "MemberSignature(signature=$signature)"

    override fun hashCode(): Int = signature.hashCode()

    override fun equals(other: Any?): Boolean =
            this === other || other is MemberSignature && this.signature == other.signature

    /**
     * Qualified references put '#' between name and descriptor; plain ones join them directly.
     */
    object Factory {
        @JvmStatic
        fun create(member: MemberRef): MemberSignature =
                when (member) {
                    is MemberRef.Plain -> MemberSignature(member.name + member.desc)
                    is MemberRef.Qualified -> MemberSignature(member.name + '#' + member.desc)
                }
    }
}
