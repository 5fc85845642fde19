/*
 * A supplier that returns a new random UUID on every call.
 */
package unnamed

import java.util.UUID

object UuidFactory : Function0<UUID> {
    override fun invoke(): UUID {
        return UUID.randomUUID()
    }
}
