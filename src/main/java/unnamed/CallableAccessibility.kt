/*
 * Checks whether every reflective Java member behind a callable is accessible, and returns false
 * at the first one that exists but is not. Each callable kind has its own set of checks: its
 * field, its builder or scope member, its property getter, or its caller members. A null member is
 * skipped rather than failing. Kinds that match no branch make the function throw.
 */
package unnamed

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import kotlinx.coroutines.Deferred

/**
 * Returns false if any reflective member behind [callable] exists but is not accessible.
 */
fun allMembersAccessible(callable: FlapIOSingle<*>): Boolean {
    // Kotlin takes the first is-check that matches, so if a callable fits several kinds, only the
    // earliest branch runs.
    when (callable) {
        is ProducerFlow<*> -> {
            val fieldOrGetter = javaField(callable)
            if (fieldOrGetter != null && !fieldOrGetter.isAccessible) return false

            val setterMember = javaMember(callable.builder())
            if (setterMember != null && !setterMember.isAccessible) return false

            val scopeMember = javaMember(callable.createScope())
            if (scopeMember != null && !scopeMember.isAccessible) return false
        }
        is Deferred<*> -> {
            val fieldOrGetter = javaField(callable)
            if (fieldOrGetter != null && !fieldOrGetter.isAccessible) return false

            val setterMember = javaMember(callable.builder())
            if (setterMember != null && !setterMember.isAccessible) return false
        }
        is Deferred.Builder<*> -> {
            val getterMember = javaField(callable.property())
            if (getterMember != null && !getterMember.isAccessible) return false

            val setterMember = javaMember(callable)
            if (setterMember != null && !setterMember.isAccessible) return false
        }
        is ProducerScope<*> -> {
            val getterMember = javaField(callable.property())
            if (getterMember != null && !getterMember.isAccessible) return false

            val scopeMember = javaMember(callable)
            if (scopeMember != null && !scopeMember.isAccessible) return false
        }
        is FunctionModifiers -> {
            val member = javaMember(callable)
            if (member != null && !member.isAccessible) return false

            // The caller's member is cast with as?, so a member that is not an AccessibleObject
            // counts as absent and passes the check.
            val invokeMember = ReflectionBridge.implOf(callable)?.caller()?.member as? AccessibleObject
            if (invokeMember != null && !invokeMember.isAccessible) return false

            // Only a Constructor behind the default caller is checked. Any other member type
            // becomes null and is skipped.
            val ctorMember = ReflectionBridge.implOf(callable)?.defaultCaller()?.member as? Constructor<*>
            if (ctorMember != null && !ctorMember.isAccessible) return false
        }
        else -> {
            throw UnsupportedOperationException(
                "Unknown callable: $callable (${callable::class.java})"
            )
        }
    }
    // Reached only when no member present was found inaccessible.
    return true
}
