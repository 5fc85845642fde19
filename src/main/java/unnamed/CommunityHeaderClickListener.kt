/*
 * Forwards a tapped community metric string to the holder's view model as a menu action.
 */
package unnamed

/** Hands a tapped community metric to the feed's menu actions. */
internal class CommunityHeaderClickListener(private val holder: CommunityHeaderHolder) : (String) -> Unit {
    override fun invoke(metric: String) {
        holder.viewModel.onMenuAction(metric)
    }
}
