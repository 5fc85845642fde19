package unnamed

import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * One reporting session: its id, the store its metadata goes to and the current user token.
 */
class Session(
    @JvmField val id: String,
    @JvmField val store: PropertyStore,
    @JvmField val token: AtomicMarkableReference<String>
)
