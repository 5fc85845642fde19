/*
 * Builds a text button whose background and label show whether the user is a member of a section,
 * and keeps it up to date. Clicks go to JoinClickListener. Each time the view attaches to a
 * window, section events are bound to the view and moved to the main thread. SectionMatchFilter
 * then keeps only changes to this section, and JoinStateUpdater redraws the button through
 * updateJoinState.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.Section

class CommunityJoinButton(val activity: FlipboardActivity, section: Section, val groupTarget: String) {
    val joinButton: TextView

    init {
        joinButton = LayoutInflater.from(activity).inflate(R.layout.community_group_join_button, null) as TextView
        updateJoinState(section.meta.isMember)
        joinButton.setOnClickListener(JoinClickListener(this, section))
        joinButton.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
            }

            override fun onViewAttachedToWindow(v: View) {
                Disposables.add(LifecycleBinder.bindToView(Section.sectionEvents.subject, joinButton).observeOn(AndroidSchedulers.mainThread()).filter(SectionMatchFilter(section)).subscribe(JoinStateUpdater(this@CommunityJoinButton, section)))
            }

        })
    }

    /**
     * One flag picks both the background and the text, so the two always agree.
     */
    fun updateJoinState(joined: Boolean) {
        joinButton.setBackgroundResource(if (joined) R.drawable.community_join_button_background_joined else R.drawable.community_join_button_background_join)
        joinButton.setText(activity.getResources().getString(if (joined) R.string.community_group_joined_button_text else R.string.community_group_join_button_text))
    }
}
