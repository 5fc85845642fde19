/*
 * Composes a text-field-style button body from four animated values. It records which values
 * changed, builds a remembered block for each optional slot that is present, and picks enabled or
 * disabled colors through updated state. It then paints the container background in the given
 * shape and passes everything to the filled or outlined layout chosen by variant. The outlined
 * path also remembers one size state, which both its container block and its label-size callback
 * receive. Each optional slot opens its own replace group whether it is present or absent, so
 * groups line up across recompositions.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.InternalComposeApi

/**
 * Each nullable content lambda is an optional slot: null leaves its block null and composes
 * nothing for it.
 */
class FilledOutlinedButton(
    @JvmField val leadingContent: ((Composer, Int) -> Unit)?,
    @JvmField val trailingContent: ((Composer, Int) -> Unit)?,
    @JvmField val label: String,
    @JvmField val colors: ButtonColors,
    @JvmField val enabled: Boolean,
    @JvmField val config: FieldConfig,
    @JvmField val iconContent: ((Composer, Int) -> Unit)?,
    @JvmField val secondaryContent: ((Composer, Int) -> Unit)?,
    @JvmField val shapeStyle: OutlineShape,
    @JvmField val variant: ButtonVariant,
    @JvmField val content: (Composer, Int) -> Unit,
    @JvmField val elevated: Boolean,
    @JvmField val padding: ContentPadding,
    @JvmField val compact: Boolean,
    @JvmField val containerContent: (Composer, Int) -> Unit,
) : (Float, ColorValues, ColorValues, Float, Composer, Int) -> Unit {

    override fun invoke(
        containerColor: Float,
        labelTextColor: ColorValues,
        labelContentColor: ColorValues,
        placeholderAlpha: Float,
        composer: Composer,
        changed: Int
    ) {
        val labelTextStyleColor = labelTextColor.value
        val labelColor = labelContentColor.value
        // Mark which of the four animated values changed since the last composition
        var dirty = changed
        // Each value owns a 3-bit slot in dirty. When the caller left that slot at zero, the
        // composer is asked, and the slot gets 4 for changed or 2 for same; for example, a changed
        // containerColor adds 4 and an unchanged one adds 2.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.changed(containerColor)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(labelTextStyleColor)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(labelColor)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(placeholderAlpha)) 2048 else 1024)
        }
        // shouldExecute decides from the masked slot bits and bit 0 whether to run the body; when
        // it declines, skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
            val leadingContent = this.leadingContent
            val baseContent: ComposableBlock?
            if (leadingContent == null) {
                // The null and non-null branches use different group keys, so switching a slot
                // between absent and present replaces the group instead of reusing mismatched
                // state.
                composer.startReplaceGroup(986681709)
                composer.endReplaceGroup()
                baseContent = null
            } else {
                composer.startReplaceGroup(986681710)
                baseContent = Composables.rememberBlock(
                    723429411,
                    LabelContent(containerColor, labelColor, leadingContent, compact, labelTextStyleColor),
                    composer
                )
                composer.endReplaceGroup()
            }
            val enabled = this.enabled
            val colors = this.colors
            val trailingContent = this.trailingContent
            // The placeholder block is built only when trailing content exists, label is empty and
            // placeholderAlpha is above zero; an alpha of 0.0 or a non-empty label leaves headLine
            // null.
            val headLine: ComposableBlock?
            if (trailingContent != null && label.isEmpty() && placeholderAlpha > 0.0f) {
                composer.startReplaceGroup(987666549)
                headLine = Composables.rememberBlock(
                    -426706263,
                    PlaceholderContent(placeholderAlpha, colors, enabled, trailingContent),
                    composer
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(988093542)
                composer.endReplaceGroup()
                headLine = null
            }
            composer.startReplaceGroup(-1519634405)
            // Enabled picks leadingIconColor and disabled picks disabledLeadingIconColor;
            // rememberUpdated keeps one state object whose value follows the chosen color.
            val headlineColor = if (!enabled) colors.disabledLeadingIconColor else colors.leadingIconColor
            val headlineColorValues = StateFactory.rememberUpdated(ColorValues(headlineColor), composer)
            composer.endReplaceGroup()
            val headlineColorScheme = headlineColorValues.value.value
            val iconContent = this.iconContent
            val contentBefore: ComposableBlock?
            if (iconContent == null) {
                composer.startReplaceGroup(988282301)
                composer.endReplaceGroup()
                contentBefore = null
            } else {
                composer.startReplaceGroup(988282302)
                contentBefore = Composables.rememberBlock(
                    -317090443,
                    LeadingIconContent(headlineColorScheme, iconContent),
                    composer
                )
                composer.endReplaceGroup()
            }
            composer.startReplaceGroup(1383318157)
            // Same enabled or disabled choice, here for the trailing icon colors that feed the
            // secondary slot.
            val subheadColor = if (!enabled) colors.disabledTrailingIconColor else colors.trailingIconColor
            val subheadColorValues = StateFactory.rememberUpdated(ColorValues(subheadColor), composer)
            composer.endReplaceGroup()
            val subheadColorScheme = subheadColorValues.value.value
            val secondaryContent = this.secondaryContent
            val contentTight: ComposableBlock?
            if (secondaryContent == null) {
                composer.startReplaceGroup(988575964)
                composer.endReplaceGroup()
                contentTight = null
            } else {
                composer.startReplaceGroup(988575965)
                contentTight = Composables.rememberBlock(
                    262889693,
                    TrailingIconContent(subheadColorScheme, secondaryContent),
                    composer
                )
                composer.endReplaceGroup()
            }
            composer.startReplaceGroup(-1423938813)
            val trailingIconColorValues = StateFactory.rememberUpdated(ColorValues(colors.containerColor), composer)
            composer.endReplaceGroup()
            val outlineVariantColorScheme = trailingIconColorValues.value.value
            val clip = shapeStyle
            // The background uses colors.containerColor, not the animated containerColor argument,
            // clipped to shapeStyle; this one modifier goes to both layouts.
            val modifier0 = Backgrounds.background(Modifier, outlineVariantColorScheme, clip)
            when (variant) {
                ButtonVariant.Filled -> {
                    composer.startReplaceGroup(988856360)
                    // dirty shl 21 and 0x1c00000 moves containerColor's slot from bits 1 to 3 into
                    // bits 22 to 24 of the layout's flags, so a changed 4 becomes 0x800000 and the
                    // layout learns whether that value changed.
                    FilledFieldLayout.layout(
                        modifier0, content, baseContent,
                        headLine, contentBefore, contentTight,
                        elevated, containerColor, padding, composer, dirty shl 21 and 0x1c00000
                    )
                    composer.endReplaceGroup()
                }
                ButtonVariant.Outlined -> {
                    composer.startReplaceGroup(989436742)
                    // The FieldSize state starts at 0 and is created once for this position;
                    // Composer.Empty means nothing has been remembered here yet.
                    var rememberedSize = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (rememberedSize === empty) {
                        rememberedSize = StateFactory.mutable(FieldSize(0L))
                        composer.updateRememberedValue(rememberedSize)
                    }
                    val variant0 = rememberedSize as MutableValue
                    // The outline container block and the label-size callback below receive this
                    // same state object.
                    val oc1 = Composables.rememberBlock(
                        -1107746014,
                        OutlineContainer(variant0, padding, containerContent),
                        composer
                    )
                    // (dirty and 0xe) == 4 means containerColor's slot says changed; then the
                    // callback is rebuilt with the new value, otherwise the remembered one is
                    // reused.
                    val progressChanged = (dirty and 0xe) == 4
                    var rememberedCallback = composer.rememberedValue()
                    if (progressChanged || rememberedCallback === empty) {
                        rememberedCallback = LabelSizeCallback(containerColor, variant0)
                        composer.updateRememberedValue(rememberedCallback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val oc2 = rememberedCallback as (FieldSize) -> Unit
                    OutlinedFieldLayout.layout(
                        modifier0, content,
                        headLine, baseContent, contentBefore,
                        contentTight, elevated, containerColor,
                        oc2, oc1, padding, composer, dirty shl 21 and 0x1c00000 or 0x30000000
                    )
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(1971561250)
                    composer.endReplaceGroup()
                    // Reached only when variant is neither Filled nor Outlined; the replace group
                    // is closed before throwing.
                    throw NoWhenBranchMatchedException()
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
