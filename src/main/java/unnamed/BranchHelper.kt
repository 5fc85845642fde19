/*
 * Resolves the app's dependency component from any Context and, separately, serves as an RxJava
 * mapping function that pulls the community list out of a result. getBranchInstance starts from
 * the application context, unwraps ContextWrapper bases until it reaches an Application, then
 * casts that Application's component to the requested class. apply does not depend on the lookup.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import flipboard.model.CommunityListResult
import io.reactivex.rxjava3.functions.Function

object BranchHelper : Function<Any, Any> {
    @JvmField
    var NO_STRING_VALUE = "bnc_no_value"

    @JvmStatic
    fun getBranchInstance(context: Context, cls: Class<*>): Any? {
        val applicationContext = context.applicationContext
        val application: Application
        if (applicationContext is Application) {
            application = applicationContext
        } else {
            // Unwrap context wrappers until the Application is reached.
            var baseContext: Context? = applicationContext
            do {
                // A context that is neither an Application nor a ContextWrapper has no base to
                // unwrap, so the search ends with a logged error and null.
                if (baseContext !is ContextWrapper) {
                    Logger.main.error("Could not find an Application in the given context: %s", applicationContext)
                    return null
                }
                // Each pass moves one wrapper deeper, and the loop stops at the first base that is
                // an Application.
                baseContext = baseContext.baseContext
            } while (baseContext !is Application)
            application = baseContext
        }
        // Both casts throw ClassCastException on a mismatch: the Application cast fails if the app
        // class is a different type, and cls.cast fails if the component is not an instance of
        // cls.
        return cls.cast((application as BaseFlipboardApplication).component)
    }

    override fun apply(o: Any): Any {
        val communityListResult = o as CommunityListResult
        val list = communityListResult.communities
        // RxJava does not allow null values in a stream, so a null communities list is mapped to
        // an empty list.
        return list ?: emptyList<Any>()
    }
}
