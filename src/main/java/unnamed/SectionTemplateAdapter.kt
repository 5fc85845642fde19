/*
 * Lists every template from PageTemplates inside the debug layout activity, one row per template.
 * getView builds each row from scratch: the name, the description, a notice when the template
 * cannot paginate, and one or two TemplateItemView previews laid out side by side. Clicking a row
 * opens a fragment stacked over the activity content that shows the template's text,
 * pretty-printed.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import flipboard.activities.DebugLayoutActivity
import flipboard.core.R
import flipboard.gui.FLTextView
import flipboard.model.SectionPageTemplate
import flipboard.service.FlipboardManager

class SectionTemplateAdapter(val activity: DebugLayoutActivity) : BaseAdapter(),
    AdapterView.OnItemClickListener {
    val templates: List<SectionPageTemplate> = PageTemplates.templates
    /**
     * Filtered lazily on first use and then kept, so supportsPagination is asked once per template
     * for the adapter's lifetime.
     */
    val paginationSupported
            by lazy {
                templates.filter { template ->
                    template.supportsPagination()
                }
            }
    /**
     * Read once at construction and used only as the left margin of the second preview.
     */
    val itemSpacing = activity.resources.getDimensionPixelSize(R.dimen.item_space)

    override fun getCount(): Int {
        return templates.size
    }

    override fun getItem(position: Int): Any {
        return templates[position]
    }

    /**
     * The position doubles as the id, so ids follow list order rather than template identity.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is ignored, so every call inflates a fresh set of views.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val template = templates[position]
        // Inside this block `this` is the activity, which serves as the Context for every view
        // created.
        with(activity) {
            val sectionPage = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                val padding = resources.getDimensionPixelSize(R.dimen.item_space_extra)
                setPadding(padding, padding, padding, padding)
            }

            val nameView = FLTextView(this).apply {
                setText("Name: ${template.name}")
                sectionPage.addView(this)
            }
            val descriptionView = FLTextView(this).apply {
                setText("Description: ${template.description}")
                sectionPage.addView(this)
            }
            // The notice is added only for templates missing from the paginationSupported list;
            // supported ones show no extra line.
            if (!paginationSupported.contains(template)) {
                val notSupportedMessage = FLTextView(this).apply {
                    setText("Unavailable for pagination on this device")
                    sectionPage.addView(this)
                }
            }
            val layout = LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            // Width 0 with a weight shares the row by weight: alone the preview takes the full
            // width, while beside the 15f preview it gets 10/25, or 40 percent.
            layout.addView(
                TemplateItemView(this, template, true, paginationSupported.contains(template)),
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f)
            )
            // The second preview, built with false instead of true as its third argument, appears
            // only while the manager reports pagination as enabled.
            if (FlipboardManager.instance.isPaginationEnabled) {
                layout.addView(
                    TemplateItemView(this, template, false, paginationSupported.contains(template)),
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 15f)
                        .apply {
                            leftMargin = itemSpacing
                        }
                )
            }
            sectionPage.addView(layout)

            return sectionPage
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedTemplate = templates[position]
        // The fragment is added over android.R.id.content rather than replacing it, and the
        // back-stack entry lets Back remove it.
        TemplateDetailFragment(selectedTemplate).let { fragment ->
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, null)
                .addToBackStack(null)
                .commit()
        }
    }


    class TemplateDetailFragment(val template: SectionPageTemplate) : BaseLifecycleFragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Shows the template's toString output passed through prettyPrintJson, on a light
            // background.
            val textView = FLTextView(inflater.context).apply {
                setBackgroundResource(R.color.background_light)
                setText(CommonUtils.prettyPrintJson(template.toString()))
            }
            return textView
        }
    }
}
