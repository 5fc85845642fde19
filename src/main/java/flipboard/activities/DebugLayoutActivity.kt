/*
 * Lists section layout templates for debugging. A SectionTemplateAdapter, which also handles item
 * clicks, is shown in a two-column grid on tablets and in the layout's list otherwise.
 */
package flipboard.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView

import flipboard.core.R
import flipboard.service.FlipboardManager

import unnamed.SectionTemplateAdapter

public class DebugLayoutActivity : FlipboardActivity() {
    public final override fun getScreenName(): String = "debug_layout"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Put it on screen
        setContentView(R.layout.settings_screen)
        // A second copy of the layout is inflated and configured; setContentView(frame) at the end
        // replaces the one set above.
        var `view`: View? = View.inflate(this, R.layout.settings_screen, null as ViewGroup?)
        val frame = `view` as ViewGroup

        // Fill the list
        val adapter = SectionTemplateAdapter(this)

        if (FlipboardManager.instance.isTablet()) {
            // On tablets the list is removed and the grid is appended as the frame's last child.
            frame.removeView(frame.findViewById(R.id.settings_listview))
            val gridView = GridView(this)
            gridView.adapter = adapter
            gridView.numColumns = 2
            gridView.onItemClickListener = adapter
            frame.addView(gridView)
        } else {
            val listView = frame.findViewById(R.id.settings_listview) as ListView
            listView.adapter = adapter
            listView.onItemClickListener = adapter
        }

        toolbar2.title = "Layout templates"
        setContentView(frame)
    }
}
