/*
 * Inflates a join button that, when tapped, asks the server to join the community identified by
 * the section's remote id. The request runs on the io scheduler. Back on the main thread, each
 * emitted result runs the follow action, and an error goes to SomethingWrongConsumer.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.service.Section
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The prompt to join a group: one join button that joins on the server, then runs [followAction]. */
class GroupJoinPrompt(
    val activity: FlipboardActivity,
    val section: Section,
    val trackingKey: String,
    val followAction: () -> Any?,
) {
    /**
     * Inflated with a null parent, so layout params on the XML root are not applied until the view
     * is added somewhere.
     */
    val view: TextView = LayoutInflater.from(activity).inflate(R.layout.community_group_join_button, null) as TextView

    init {
        view.setText(R.string.community_group_join_button_text)
        view.setOnClickListener {
            FlipboardManager.instance.apiClient.getService().joinCommunity(section.tocSection.remoteid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { followAction() }
                .doOnError(SomethingWrongConsumer(activity))
                .subscribeQuietly()
        }
    }
}
