/*
 * Serves two roles chosen by what the caller passes as payload and handler: as a swipe-refresh
 * listener they must be a Section and a RefreshLayout, and as an Advanceable a PollTask.State and
 * a PollClock. onRefresh logs a reload usage event and stops the spinner when no refresh started.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import flipboard.service.FeedUpdater
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class PullRefreshAction(val payload: Any, val handler: Any): SwipeRefreshLayout.OnRefreshListener, Advanceable{
    override fun onRefresh() {
        val section = payload as Section
        val swipeRefreshLayout: SwipeRefreshLayout = handler as RefreshLayout
        val event = UsageEvents.createSectionEvent(UsageEvent.EventCategory.section, UsageEvent.EventAction.reload, section)
        event[UsageEvent.CommonEventData.target_id] = UsageEvent.TargetId.pull_down
        event.submit()
        val started = FeedUpdater.refreshSection(section, false, section.refreshArgument())
        if (!started) {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun advance(): Boolean {
        val state = payload as PollTask.State
        val clock = handler as PollClock
        if (!state.done) {
            state.refresh()
            clock.time = PollClock.nextTime(state.step, clock.time)
            // done becomes true once advanceTo fails to reach the target at the clock time plus
            // its offset; later calls then return true without stepping.
            state.done = !state.advanceTo(state.target, clock.time + clock.offset)
        }
        return state.done
    }
}
