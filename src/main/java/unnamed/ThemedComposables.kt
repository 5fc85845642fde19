/*
 * Compose entry points that wrap themed and list rendering in remembered helpers, plus an icon
 * resolved from a theme attribute. Each function keys remember on its inputs, so its helpers are
 * rebuilt only when those inputs change.
 */
package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext

@Composable
fun ShowThemedContent(
    spec: ThemeConfig,
    swatch: ThemeSpec
) {
    // The Context is passed only on API 28 and above; older versions pass null to the renderer.
    val index = when {
        Build.VERSION.SDK_INT >= 28 -> LocalContext.current
        else -> null
    }

    RenderHost(
        render = remember(spec, swatch, index) {
            ThemedRenderer(swatch, index, spec)
        }
    )
}

@Composable
internal fun ShowAttributeIcon(
    attr: Int,
    color: Color
) {
    val context = LocalContext.current
    val resId = remember(attr, context) {
        // Resolves the attribute against the current theme, with -1 standing for an attribute that
        // has no resource.
        val styledAttrs = context.obtainStyledAttributes(intArrayOf(attr))
        val resId = styledAttrs.getResourceId(0, -1)
        resId
    }
    // An unresolved attribute draws nothing rather than failing.
    if (resId == -1) {
        return
    }
    val dynamicDrawablePainter = resourcePainter(resId)
    val imageColor = color
    // Color.Unspecified means no tint, and any other color tints the painter.
    val tint = remember(imageColor) {
        when (imageColor) {
            Color.Unspecified -> null
            else -> ColorFilter.tint(imageColor)
        }
    }
    IconBox(
        modifier = Modifier.paddingAll(IconPadding)
            .paintWith(
                painter = dynamicDrawablePainter,
                alignment = IconAlignment.standard,
                colorFilter = tint
            )
    )
}

@Composable
fun ShowListContent(
    spec: ThemeConfig,
    source: ContentSource,
    stateProvider: () -> ConnectionState
) {
    // The measurer chain is rebuilt only when source changes, so the stateProvider captured in the
    // first composition for that source stays in use.
    val handler = remember(source) {
        CachingMeasurer(DerivedSource(SourceStateReader(source, stateProvider)))
    }
    val composable = remember(spec) {
        SpecAction(spec, 0)
    }
    CachedList(handler, composable, DEFAULT_SPEC) {
        ListContentBody(source, spec)
    }
}

val DEFAULT_SPEC = ListSpec(14)

@Composable
internal fun ShowDefaultIcon(
    spec: Modifier,
    icon: @Composable () -> Unit
) {
    BindStateContent(modifier = spec, container = DefaultIconContainer, content = icon)
}
