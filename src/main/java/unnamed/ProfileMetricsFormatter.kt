/*
 * Picks a profile metric label resource by metric type and count, singular only when the count is
 * exactly 1, and loads that string from the app context.
 */
package unnamed

import flipboard.core.R
import flipboard.service.FlipboardManager

object ProfileMetricsFormatter {
    fun formatMetricLabel(value: Int, metricType: String?): String {
        // Zero and negative counts also take the plural form; for example, 0 articles uses the
        // plural resource.
        val isSingular = value == 1
        val labelRes = when (metricType) {
            "packageCount" -> {
                if (isSingular) R.string.profile_metric_packages_singular else R.string.profile_metric_packages_plural
            }
            "magazineCount" -> {
                if (isSingular) R.string.profile_metric_magazines_singular else R.string.profile_metric_magazines_plural
            }
            "articles" -> {
                if (isSingular) R.string.profile_metric_article_singular else R.string.profile_metric_articles_plural
            }
            "videos" -> {
                if (isSingular) R.string.profile_metric_video_singular else R.string.profile_metric_video_plural
            }
            "favorite" -> {
                if (isSingular) R.string.profile_metric_likes_singular else R.string.profile_metric_likes_plural
            }
            else -> null
        }

        // Unknown or null metric types yield an empty string without any resource lookup.
        if (labelRes == null) {
            return ""
        }

        val app = FlipboardManager.instance
        // value only chooses the form; it is not formatted into the returned text.
        val metricLabel = app.appContext.getString(labelRes)

        return metricLabel
    }
}
