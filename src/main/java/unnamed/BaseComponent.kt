/*
 * Declares the root graph's accessors: two repositories, the coroutine API, a set of bindings, the
 * UI scope holder, the application injector and a subcomponent builder. The implementation
 * supplies each one.
 */
package unnamed

import com.flipboard.customFeed.WebDomainHistoryRepository
import com.flipboard.share.ItemShareHelper
import com.google.common.collect.ImmutableSet
import flipboard.app.FlipboardApplication

/** The application-wide dependency graph that AppComponent implements. */
abstract class BaseComponent {
    abstract fun customFeedRepository(): WebDomainHistoryRepository
    abstract fun shareRepository(): ItemShareHelper
    abstract fun apiService(): FlapCoroutineApi
    abstract fun setBindings(): ImmutableSet<*>
    abstract fun uiRepository(): ServiceScopeHolder
    abstract fun inject(application: FlipboardApplication)
    abstract fun subcomponentBuilder(): SubcomponentBuilder
}
