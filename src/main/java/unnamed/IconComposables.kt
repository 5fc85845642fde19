/*
 * Two entry points display an image from a model. Each resolves an image loader from the
 * composition's LocalContext and picks a content scale from one bit of defaults. Each then repacks
 * Compose's changed bit masks into the layout of the inner composable's parameters and forwards
 * with center alignment and alpha 1. showIcon calls RemoteImage.show directly. showIconWithTint
 * wraps the model, the consumed transformer and the loader in an ImageRequestModel and may replace
 * the identity transform with a placeholder transform.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.content.Context

import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.InternalComposeApi

object IconComposables {
    // The int parameters are the Compose changed/default bit masks; they are remapped for the inner call.
    fun showIcon(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // A set 0x40 bit picks defaultScale and a clear bit picks customScale; for example,
        // defaults = 0x40 gives defaultScale.
        val contentScale = if (defaults and 0x40 != 0) ImageScale.Presets.defaultScale else ImageScale.Presets.customScale
        val imageLoader = ImageLoaderProvider.get(composer.consume(LocalContext) as Context)
        val shiftedChanged = changed shl 3
        // The imageLoader argument is inserted after contentDescription, so every 3-bit group from
        // modifier onward moves up one slot. The bits 0x7e (model, contentDescription) pass
        // through unchanged. For example, a modifier bit at 0x80 becomes 0x400. The groups pushed
        // past bit 30 go into the second mask through changed shr 27 and 0xe.
        RemoteImage.show(
            model,
            contentDescription,
            imageLoader,
            modifier,
            ImageStateTransforms.IDENTITY,
            AlignmentKt.presets.center,
            contentScale,
            1.0f,
            1,
            composer,
            (changed and 0x7e) or (shiftedChanged and 0x1c00) or (0xe000 and shiftedChanged) or (0x70000 and shiftedChanged) or
                (0x380000 and shiftedChanged) or (0x1c00000 and shiftedChanged) or (0xe000000 and shiftedChanged) or
                (shiftedChanged and 0x70000000),
            changed shr 27 and 0xe,
            0
        )
    }

    // Same as showIcon, but with painters for the loading and error states.
    fun showIconWithTint(
        model: Any?,
        contentDescription: String?,
        modifier: Modifier?,
        loadingPainter: StatePainter?,
        errorPainter: StatePainter?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        defaults: Int
    ) {
        // Here the scale bit is 0x400 rather than 0x40.
        val contentScale = if (defaults and 0x400 != 0) ImageScale.Presets.defaultScale else ImageScale.Presets.customScale
        val imageLoader = ImageLoaderProvider.get(composer.consume(LocalContext) as Context)
        val shiftedChanged = changed shl 3
        val forwardedChanged = (changed and 0x7e) or (shiftedChanged and 0x1c00) or (0xe000 and shiftedChanged) or
            (shiftedChanged and 0x70000) or (shiftedChanged and 0x380000) or (0x1c00000 and shiftedChanged) or
            (0xe000000 and shiftedChanged) or (shiftedChanged and 0x70000000)
        // The overflow groups of changed are followed by the low group of changed1 moved up one
        // slot.
        val forwardedChanged1 = (changed shr 27 and 0xe) or (changed1 shl 3 and 0x70)
        val forwardedShifted = forwardedChanged shr 3
        val requestModel = ImageRequestModel(model, composer.consume(ImageLocals.transformer) as ImageTransformer, imageLoader)
        val tintMode = TintDefaults.mode
        // Only when both painters are null does the identity transform remain.
        val transform = if (loadingPainter == null && errorPainter == null && errorPainter == null) {
            ImageStateTransforms.IDENTITY
        } else {
            PlaceholderTransform(loadingPainter, errorPainter, errorPainter)
        }
        val shiftedChanged1 = forwardedChanged1 shl 15
        // This repacks for showRequest. Bits 4–6 stay, the modifier group at bits 10–12 drops to
        // 7–9, and the two low groups of forwardedChanged1 land at bits 16–21. The model group is
        // not carried over.
        val requestChanged = (forwardedChanged and 0x70) or (forwardedShifted and 0x380) or (shiftedChanged1 and 0x70000) or
            (shiftedChanged1 and 0x380000)
        RemoteImage.showRequest(
            requestModel,
            contentDescription,
            modifier,
            transform,
            null,
            AlignmentKt.presets.center,
            contentScale,
            1.0f,
            1,
            true,
            composer,
            requestChanged,
            0
        )
    }
}
