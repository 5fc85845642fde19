package unnamed

import android.content.Context

/**
 * Creates an [n38] for the stored [context], whatever context it is invoked with.
 */
class ContextFactory(val context: Context) : z87(1), qf5<Context, n38> {
    /**
     * p1 is ignored; every n38 is built from the stored context.
     */
    override fun invoke(p1: Context): n38 {
        return n38(context)
    }
}
