/*
 * Builds the empty-magazine message in code rather than from a layout: a vertical LinearLayout
 * that holds a title TextView above a description TextView, both filled from string resources.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import flipboard.core.R

/** Shown for the user's own empty magazine: says it is empty and how to fill it. */
class MagazineEmptyFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Centering the gravity puts both lines in the middle of the fragment instead of at
            // the top.
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.magazine_empty_state_title) })
            addView(TextView(context).apply { setText(R.string.magazine_empty_state_description) })
        }
}
