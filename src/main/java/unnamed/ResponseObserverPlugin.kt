/*
 * Defines a client plugin that hands each response passing the optional request filter to the
 * configured observer block. For a normal response, the content is split in two: the observer
 * reads one copy in a coroutine launched on the client, while the pipeline proceeds at once with
 * the other. Upgrade responses are not split; the block runs inline first.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public val responseObserverPlugin: ClientPlugin<ResponseObserver.Config> = createClientPlugin("ResponseObserver", ResponseObserver::Config) {

    val block = pluginConfig.block
    val filter = pluginConfig.filter

    onResponse { response ->
        if (filter != null && !filter(response.request)) return@onResponse

        if (!response.isUpgradeResponse()) {
            val (newChannel, streamChannel) = response.content.split(response)
            val responseToProceed = response.request.wrapContent { streamChannel }.response
            val responseToObserve = response.request.wrapContent { newChannel }.response
            val observerContext = coroutineContext[ObserverContextElement.Key] ?: EmptyCoroutineContext
            // the observer reads its copy of the content without holding up the response
            client.launch(observerContext) {
                runCatching { block(responseToObserve) }
                // Drains whatever the observer left unread; failures in the block or the drain are
                // swallowed.
                runCatching { responseToObserve.content.discard(Long.MAX_VALUE) }
            }
            context.proceedWith(responseToProceed)
        } else {
            val observerContext = coroutineContext[ObserverContextElement.Key] ?: EmptyCoroutineContext
            withContext(observerContext) {
                runCatching { block(response) }
            }
            context.proceedWith(response)
        }
    }
}
