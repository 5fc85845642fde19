/*
 * The banner's view, two texts above a button row, is built on construction, and make() is the
 * only way in. Buttons land in the row in the order addButton or addLabeledButton is called.
 * show() attaches the view at the top of the activity's content frame. Any button removes the
 * banner before running its listener.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A message with a title, a subtitle and a row of buttons, laid over the top of [context]'s
 * content until one of its buttons is tapped.
 */
class MessageBanner private constructor(val context: Activity, title: String, subtitle: String) {
    /**
     * Gravity.END pushes the buttons to the trailing edge of the row.
     */
    private val buttons = LinearLayout(context).apply { gravity = Gravity.END }
    private val view = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = title })
        addView(TextView(context).apply { text = subtitle })
        addView(buttons)
    }

    fun addButton(textRes: Int, listener: View.OnClickListener?) {
        addLabeledButton(context.getString(textRes), listener)
    }

    fun addLabeledButton(label: CharSequence, listener: View.OnClickListener?) {
        buttons.addView(Button(context).apply {
            text = label
            setOnClickListener {
                (view.parent as? ViewGroup)?.removeView(view)
                // A null listener still closes the banner.
                listener?.onClick(it)
            }
        })
    }

    fun show() {
        // android.R.id.content is the activity's content FrameLayout, so FrameLayout params with
        // Gravity.TOP pin the banner over the top of the existing content.
        context.findViewById<ViewGroup>(android.R.id.content).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
    }

    companion object {
        fun make(context: Activity, title: String, subtitle: String) = MessageBanner(context, title, subtitle)
    }
}
