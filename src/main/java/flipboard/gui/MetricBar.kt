/*
 * A horizontal row of selectable metric items, one per metric type, tracked by type in
 * metricViews. A click on an item, or setSelectedMetric, selects a type only if the current
 * predicate accepts it, then updates every item's selected state, which MetricItem turns into text
 * color. addMetric creates each type's item once; updateMetric and updateMetricValue later change
 * its label and value, and can hide it when the value is zero or less.
 */
package flipboard.gui

import unnamed.bindView
import unnamed.ThemeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import flipboard.core.R
import flipboard.model.Metric
import unnamed.ProfileMetricsFormatter

class MetricBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * The default accepts every type. Click listeners read this field at click time, so replacing
     * it also affects items already added.
     */
    private var selectablePredicate: (String) -> Boolean = { true }
    private var selectedMetric: String? = null
    val metricViews = mutableMapOf<String, MetricItem>()
    /**
     * Both colors are read in MetricItem.setSelected, so changing them restyles items only on
     * their next selection change.
     */
    var selectedTextColor = ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context)
    var unselectedTextColor = ThemeUtils.getThemeAttrColor(R.attr.textTertiary, context)
    var onMetricClickListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun addMetric(metric: Metric): MetricItem? {
        // A duplicate type returns null and leaves the existing item untouched; use updateMetric
        // to change it.
        if (metricViews.containsKey(metric.type)) {
            return null
        }

        val itemView = MetricItem(context)

        itemView.setOnClickListener {
            if (selectablePredicate.invoke(metric.type)) {
                selectedMetric = metric.type
                metricViews.forEach { (key, view) ->
                    view.isSelected = key == selectedMetric
                }
                onMetricClickListener?.invoke(metric.type)
            }
        }
        // A new item picks up a selection made before it was added.
        itemView.isSelected = metric.type == selectedMetric

        // Without a displayName, the label is formatted from the raw count and the type.
        val label = metric.displayName ?: ProfileMetricsFormatter.formatMetricLabel(metric.raw, metric.type)
        val value = metric.value
        itemView.nameTextView.text = label
        itemView.valueTextView.text = value

        addView(itemView)
        metricViews[metric.type] = itemView
        return itemView
    }

    fun setMetrics(metrics: List<Metric>, selectablePredicate: (String) -> Boolean) {
        this.selectablePredicate = selectablePredicate
        // Appends items and never removes existing ones; types already present are skipped by
        // addMetric.
        metrics.forEach { addMetric(it) }
    }

    fun updateMetric(metric: Metric, hideIfZero: Boolean) {
        metricViews[metric.type]?.let { itemView ->
            val label = metric.displayName ?: ProfileMetricsFormatter.formatMetricLabel(metric.raw, metric.type)
            val value = metric.value
            itemView.nameTextView.text = label
            itemView.valueTextView.text = value
            // An item is hidden only when raw is 0 or less and hideIfZero is true; any other call
            // makes it visible again.
            itemView.visibility = if (metric.raw <= 0 && hideIfZero) View.GONE else View.VISIBLE
        }
    }

    /**
     * Unknown types are ignored. The label is always formatted from the value, so any displayName
     * is not used here.
     */
    fun updateMetricValue(metricType: String, value: Int, hideIfZero: Boolean) {
        metricViews[metricType]?.let { itemView ->
            val label = ProfileMetricsFormatter.formatMetricLabel(value, metricType)
            val formattedValue = value.toString()
            itemView.nameTextView.text = label
            itemView.valueTextView.text = formattedValue
            itemView.visibility = if (value <= 0 && hideIfZero) View.GONE else View.VISIBLE
        }
    }

    fun getSelectedMetric(): String? = selectedMetric

    fun setSelectableMetric(selectablePredicate: (String) -> Boolean) {
        this.selectablePredicate = selectablePredicate
    }

    /**
     * Unlike a click, this does not call onMetricClickListener. A type the predicate rejects
     * leaves the current selection unchanged.
     */
    fun setSelectedMetric(metric: String) {
        if (selectablePredicate.invoke(metric)) {
            selectedMetric = metric
            metricViews.forEach { (key, view) ->
                view.isSelected = key == selectedMetric
            }
        }
    }

    /**
     * An inner class so setSelected can read the bar's current color fields.
     */
    inner class MetricItem(context: Context) : LinearLayout(context) {
        val nameTextView: TextView by bindView(R.id.metric_name)
        val valueTextView: TextView by bindView(R.id.metric_value)

        init {
            LayoutInflater.from(context).inflate(R.layout.profile_metric_bar_item, this)
            orientation = VERTICAL
            setBackgroundResource(R.drawable.rich_item_grey_selector)
        }

        /**
         * Every selection change, from a click or from setSelectedMetric, recolors both texts
         * here.
         */
        override fun setSelected(selected: Boolean) {
            super.setSelected(selected)
            val color = if (selected) selectedTextColor else unselectedTextColor
            nameTextView.setTextColor(color)
            valueTextView.setTextColor(color)
        }
    }
}
