/*
 * Click listeners for an empty feed view. One opens MuteActivity for a result, with request code
 * 1338 and a NoContentResultListener bound to the same view. The other opens
 * GenericFragmentActivity titled with the view's section title.
 */
package unnamed

import android.content.Intent
import android.view.View
import flipboard.activities.GenericFragmentActivity
import flipboard.activities.MuteActivity
import flipboard.gui.NoContentView

/** A feed emptied by muting offers the list of muted sources. */
class MutedSourcesClickListener(val view: NoContentView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.findActivity().startActivityForResultInternal(Intent(view.context, MuteActivity::class.java), 1338, NoContentResultListener(view), null)
    }
}

/** The user's own empty magazine shows how to fill it. */
class MagazineViewClickListener(val view: NoContentView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.context.startActivity(GenericFragmentActivity.createIntent(view.context, view.section.title, 12, "no_content", 0))
    }
}
