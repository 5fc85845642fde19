/*
 * Coroutine state machine that collects the view model's searchQuery flow, passed through
 * SearchQueryFlowBlock, into a SearchInputCollector inside a flow scope. On the first run, label 0
 * builds that pipeline, sets label to 1 and starts the scoped collection undispatched. Label 1 is
 * a resume after suspension and only rethrows a failed result. Any other label is an error.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "com.flipboard.customFeed.CustomFeedViewModel\$searchSourcesHandler\$1", f = "CustomFeedViewModel.kt", l = [374], m = "invokeSuspend", v = 2)
class SearchSourcesHandler(
    val viewModel: CustomFeedViewModel,
    completion: Continuation<in SearchSourcesHandler>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), (Any?, Any?) -> Any? {
    var label = 0

    /**
     * Each start builds a fresh instance, so label always begins at 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SearchSourcesHandler(viewModel, completion as Continuation<in SearchSourcesHandler>) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SearchSourcesHandler).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val viewModel = this.viewModel
            val queries = viewModel.searchQuery
            val transform = SearchQueryFunction(1)
            val flowBlock = SearchQueryFlowBlock(transform, queries, null)
            val collector = SearchInputCollector(viewModel)
            // label is set before starting, so a resume after suspension takes the state 1 branch.
            label = 1
            // collect the search queries inside a scoped coroutine
            val block = FlowScopeBlock(flowBlock, collector, null)
            val coroutine = FlowScopeCoroutine<Any?>(this, context)
            val outcome = Undispatched.startOrReturn(coroutine, true, coroutine, block)
            // If the scoped start suspended, the marker is returned and this resumes later;
            // otherwise the body has already finished.
            if ((if (outcome !== suspended) Unit else outcome) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
