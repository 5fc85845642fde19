/*
 * Composables and a drawing helper that render text selection handles. drawSelectionHandle works
 * out whether the handle points left or right, remembers its semantics block and passes a
 * handle-drawing lambda to showPositionedPopup, which remembers a HandlePositionProvider and shows
 * that content in a popup. drawHandleIcon draws a fixed-size spacer through a cached draw
 * modifier, and createBitmapPainter paints the handle shape into a bitmap shared through
 * PaintRuntime. Each composable opens a restart group, builds dirty bits from its arguments, skips
 * its body when nothing changed, and registers a restart block holding the same arguments.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.runtime.InternalComposeApi

// Restartable group bookkeeping: each argument owns a few bits of `changed`/`dirty`
// telling whether it is known to be unchanged since the last composition.
fun showPositionedPopup(
    offsetProvider: OffsetProvider,
    alignment: Alignment,
    content: ComposableLambda,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-1090171650)
    // The first argument owns bits 0xe. If the caller left bits 1 and 2 empty, the argument is
    // compared here and marked 4 when changed or 2 when the same. Bit 8 selects changedInstance
    // instead of changed.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) restartComposer.changed(offsetProvider) else restartComposer.changedInstance(offsetProvider)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(alignment)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(content)) 256 else 128)
    }
    // The first test is true unless the "same" bit of every argument (2, 16, 128) is set and bit 0
    // is clear. For example, dirty 0x92 gives false.
    if (restartComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        // The remembered provider is rebuilt when alignment is marked changed (32) or the offset
        // provider is marked changed (4). It is also rebuilt when the provider is
        // instance-compared (bit 8) and differs, or when nothing is remembered yet
        // (Composer.Empty).
        val invalid = ((dirty and 0x70) == 32) or
            ((dirty and 0xe) == 4 || ((dirty and 8) != 0 && restartComposer.changed(offsetProvider)))
        var positionProvider = restartComposer.rememberedValue()
        if (invalid || positionProvider === Composer.Empty) {
            positionProvider = HandlePositionProvider(alignment, offsetProvider)
            restartComposer.updateRememberedValue(positionProvider)
        }
        // Shifting dirty left by 3 moves content's bits from 0x380 to 0x1c00, the slot of popup's
        // fourth argument. 0x180 fills the third argument's bits.
        Popups.popup(
            positionProvider as HandlePositionProvider,
            null,
            PopupProperties(false, SecureFlagPolicy.Inherit, false),
            content,
            restartComposer,
            ((dirty shl 3) and 0x1c00) or 0x180,
            2
        )
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = PopupRestartBlock(offsetProvider, alignment, content, changed)
    }
}

fun drawSelectionHandle(
    offsetProvider: OffsetProvider,
    isStartHandle: Boolean,
    direction: TextDirection,
    handlesCrossed: Boolean,
    minTouchTargetSize: Long,
    lineHeight: Float,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-466280168)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) restartComposer.changed(offsetProvider) else restartComposer.changedInstance(offsetProvider)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(isStartHandle)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changed(direction.ordinal)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changed(handlesCrossed)) 2048 else 1024)
    }
    // The touch target size is never compared; its bits are simply set to 2 (same). lineHeight, at
    // bits 0x70000, is not compared at all.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or 0x2000
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 1048576 else 524288)
    }
    var touchTargetSize = minTouchTargetSize
    // 0x82493 selects bit 0 plus the "same" bit of each of the six tracked arguments. 533650 is
    // 0x82492, so the first test is false only when all six read unchanged and bit 0 is clear.
    if (restartComposer.shouldExecute((dirty and 0x82493) != 533650, dirty and 1)) {
        restartComposer.startDefaults()
        val defaultsDirty: Int
        // The defaults group is skipped when bit 0 is set and the defaults are still valid.
        // Otherwise the caller's value is used as given.
        if ((changed and 1) != 0 && !restartComposer.defaultsInvalid()) {
            restartComposer.skipToGroupEnd()
            defaultsDirty = dirty and 0xe000.inv()
        } else {
            defaultsDirty = dirty and 0xe000.inv()
            // The caller's size is kept.
            touchTargetSize = minTouchTargetSize
        }
        restartComposer.endDefaults()
        // Worked cases for a start handle: Ltr and not crossed gives left, Rtl and crossed gives
        // left, Ltr and crossed gives right. An end handle takes the opposite side.
        val leftWhenStart = (direction == TextDirection.Ltr && !handlesCrossed) ||
            (direction == TextDirection.Rtl && handlesCrossed)
        val isLeft = if (isStartHandle) leftWhenStart else !leftWhenStart
        val alignment = if (isLeft) HandleAlignments.forLeftHandle else HandleAlignments.forRightHandle
        val offsetBits = defaultsDirty and 0xe
        // Infix or evaluates every operand, so changed(isLeft) runs on every pass even when an
        // earlier test is already true, keeping the composer's comparisons in the same order. 32
        // marks isStartHandle as changed.
        val invalid = (offsetBits == 4 || ((defaultsDirty and 8) != 0 && restartComposer.changedInstance(offsetProvider))) or
            ((defaultsDirty and 0x70) == 32) or
            restartComposer.changed(isLeft)
        var semantics = restartComposer.rememberedValue()
        if (invalid || semantics === Composer.Empty) {
            semantics = HandleSemanticsBlock(offsetProvider, isStartHandle, isLeft)
            restartComposer.updateRememberedValue(semantics)
        }
        val semanticsModifier = SemanticsModifiers.semantics(modifier, semantics as HandleSemanticsBlock)
        val viewConfiguration = restartComposer.consume(CompositionLocals.localViewConfiguration) as ViewConfiguration
        // offsetBits forwards offsetProvider's comparison result. Alignment's bits stay zero, so
        // showPositionedPopup compares alignment itself, and 0x180 fills content's bits so the
        // remembered lambda is not compared there.
        showPositionedPopup(
            offsetProvider,
            alignment,
            ComposableLambdas.rememberLambda(
                1365123137,
                HandleContentBlock(viewConfiguration, touchTargetSize, isLeft, semanticsModifier, offsetProvider),
                restartComposer
            ),
            restartComposer,
            offsetBits or 0x180
        )
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // lineHeight is not read in the body; it is only carried into this restart block.
        scope.block = HandleRestartBlock(
            offsetProvider, isStartHandle, direction, handlesCrossed, touchTargetSize, lineHeight, modifier, changed
        )
    }
}

fun drawHandleIcon(
    modifier: Modifier,
    iconVisible: () -> Boolean,
    isLeft: Boolean,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(2111672474)
    // Only modifier honours bits supplied by the caller. iconVisible and isLeft are compared on
    // every call.
    val dirty = (if ((changed and 6) == 0) (if (restartComposer.changed(modifier)) 4 else 2) or changed else changed) or
        (if (restartComposer.changedInstance(iconVisible)) 32 else 16) or
        (if (restartComposer.changed(isLeft)) 256 else 128)
    if (restartComposer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val sizedModifier = SizeModifiers.size(modifier, 25.0f)
        val iconDrawer = HandleIconDrawer(isLeft, iconVisible)
        Spacers.spacer(restartComposer, CacheDrawModifiers.drawWithCache(sizedModifier, ModifierElements.empty, iconDrawer))
    } else {
        restartComposer.skipToGroupEnd()
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = IconRestartBlock(modifier, iconVisible, isLeft, changed)
    }
}

// Draws the handle shape into a shared, cached alpha bitmap and returns it.
fun createBitmapPainter(
    cacheScope: DrawScopeBuilder,
    radius: Float
): ImageBitmap {
    // The radius is rounded up before doubling, e.g. radius 10.3 gives 11 × 2 = 22 pixels.
    val diameterPx = kotlin.math.ceil(radius).toInt() * 2
    var cachedRuntime = PaintRuntime.imageBitmap
    var canvas = PaintRuntime.canvas
    var drawScope = PaintRuntime.drawScope
    // The shared bitmap is replaced only when missing or smaller than the diameter on either side,
    // so it only grows. A later, smaller radius draws into the larger bitmap.
    if (cachedRuntime == null || canvas == null || diameterPx > cachedRuntime.bitmap.width || diameterPx > cachedRuntime.bitmap.height) {
        cachedRuntime = GraphicsHelpers.createImageBitmap(diameterPx, diameterPx, 1)
        PaintRuntime.imageBitmap = cachedRuntime
        canvas = CoroutineDefaults.createDrawer(cachedRuntime)
        PaintRuntime.canvas = canvas
    }
    val bitmap = cachedRuntime.bitmap
    if (drawScope == null) {
        drawScope = FocusRequesterHolder()
        PaintRuntime.drawScope = drawScope
    }
    val scopeStore = drawScope.drawParams
    val layoutDirection = cacheScope.cacheParams.layoutDirection
    // Width and height are packed as float bits into one Long, width in the high 32 bits and
    // height in the low 32.
    val bitmapSize = (bitmap.width.toFloat().toRawBits().toLong() shl 32) or
        (bitmap.height.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
    // The shared scope's density, direction, canvas and size are saved here and put back after
    // drawing, so earlier users of the shared scope see their own values again.
    val prevDensity = scopeStore.density
    val prevLayoutDirection = scopeStore.layoutDirection
    val prevCanvas = scopeStore.canvas
    val prevSize = scopeStore.size
    scopeStore.density = cacheScope
    scopeStore.layoutDirection = layoutDirection
    scopeStore.canvas = canvas
    scopeStore.size = bitmapSize
    canvas.save()
    // The radius fills both halves, giving a radius-by-radius size that also serves as the
    // circle's centre (radius, radius).
    val radiusSize = (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xFFFFFFFFL)
    DrawRectHelper.drawRect(drawScope, ColorValues.transparent, drawScope.size, 0f, null, 58)
    DrawRectHelper.drawRect(drawScope, ColorPacker.fromArgb(0xFF_000000), radiusSize, 0f, null, 120)
    DrawRectHelper.drawCircle(drawScope, ColorPacker.fromArgb(0xFF_000000), radius, radiusSize, 120)
    canvas.restore()
    scopeStore.density = prevDensity
    scopeStore.layoutDirection = prevLayoutDirection
    scopeStore.canvas = prevCanvas
    scopeStore.size = prevSize
    // The shared bitmap is returned, possibly larger than diameterPx, and the next call draws into
    // it again.
    return cachedRuntime
}
