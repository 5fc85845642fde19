/*
 * Supplies the tracker service, made by LazyServiceProvider on the first api() call, along with
 * the base URL and an interceptor that adds a JSON Accept header.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** The issue tracker, reached at the address in the [PREF_BASE_URL] setting. */
class IssueTrackerClient {
    private val service = LazyValue(LazyServiceProvider(1))

    fun api(): IssueTrackerService = service.value as IssueTrackerService

    /** Asks the tracker for JSON answers. */
    class RequestInterceptor : Interceptor {
        /**
         * header() replaces any Accept value the request already had.
         */
        override fun intercept(chain: Interceptor.Chain): Response =
            chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
    }

    companion object {
        const val PREF_BASE_URL = "pref_key_issue_tracker_base_url"

        /**
         * The getter reads the preference on every access and falls back to the built-in address
         * when it is unset.
         */
        @JvmStatic
        val baseUrl: String
            get() = PreferenceStore.preferences().getString(PREF_BASE_URL, null) ?: "https://issues.example/rest/api/2/"
    }
}
