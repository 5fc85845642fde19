/*
 * Composes a clickable surface through w2c.b, passing the shape, colors, interaction source and an
 * elevation read from a remembered z35. When defaults apply, the shape comes from shapes consumed
 * from vfb.a with wl9(50.0f) on all four corners, the content color comes from rt1.b of
 * backgroundColor, and an oh3 elevation is remembered. The restart lambda captures the resolved
 * modifier, shape, content color and elevation, so a restarted call receives these instead of the
 * caller's originals.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object RoundedSurfaces {
    @JvmStatic
    fun RoundedSurface(
        onClick: () -> Unit,
        modifier: lj8?,
        shape: mfb?,
        backgroundColor: Long,
        contentColor: Long,
        elevation: oh3?,
        parentComposer: Composer,
        changed: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-482679837)
        // With onClick and backgroundColor unchanged and changed = 0, dirty and 0x492493 gives
        // 0x92492. That lacks bit 22 of 0x492492, so the first argument to shouldExecute is true
        // unless the caller sets that bit.
        val dirty = changed or (if (composer.changed(onClick)) 4 else 2) or 0x5b0 or
            (if (composer.e(backgroundColor)) 16384 else 8192) or 0x90000
        var currentContentColor = contentColor
        val currentModifier: lj8?
        val currentShape: mfb?
        val currentElevation: oh3?
        if (composer.shouldExecute((0x492493 and dirty) != 4793490, dirty and 1)) {
            composer.v0()
            val empty = Composer.Empty
            val surfaceDirty: Int
            // Skipping keeps the caller's modifier, shape and elevation. The other branch replaces
            // modifier, shape, contentColor and elevation with computed values, whatever was
            // passed.
            if ((changed and 1) != 0 && !composer.b0()) {
                composer.skipToGroupEnd()
                currentModifier = modifier
                currentShape = shape
                // Both branches clear the same 0x3f1c00 bits (10-12 and 16-21), so surfaceDirty is
                // the same whichever branch runs.
                surfaceDirty = dirty and 0x3f1c00.inv()
                currentElevation = elevation
            } else {
                val shapes = (composer.consume(vfb.a) as tfb).a
                val cornerSize = wl9(50.0f)
                currentShape = shapes.b(cornerSize, cornerSize, cornerSize, cornerSize)
                currentContentColor = rt1.b(backgroundColor, composer)
                val elevationInvalid = composer.c(6.0f) or composer.c(12.0f) or composer.c(8.0f) or composer.c(8.0f)
                // oh3(0) is made once and reused while elevationInvalid stays false.
                var rememberedElevation = composer.rememberedValue()
                if (elevationInvalid || rememberedElevation === empty) {
                    rememberedElevation = oh3(0)
                    composer.updateRememberedValue(rememberedElevation)
                }
                currentElevation = rememberedElevation as oh3
                currentModifier = lj8.a.a
                surfaceDirty = dirty and 0x3f1c00.inv()
            }
            composer.U()

            composer.startReplaceGroup(36032728)
            // Remembered slots are read back by position, so the number and order of
            // rememberedValue calls must stay the same on every composition for each call to get
            // its own value.
            var rememberedSource = composer.rememberedValue()
            if (rememberedSource === empty) {
                rememberedSource = sp8()
                composer.updateRememberedValue(rememberedSource)
            }
            val interactionSource = rememberedSource as rp8
            composer.T(false)

            var semanticsBlock = composer.rememberedValue()
            if (semanticsBlock === empty) {
                semanticsBlock = r11(1)
                composer.updateRememberedValue(semanticsBlock)
            }
            @Suppress("UNCHECKED_CAST")
            val surfaceModifier = r7b.a(currentModifier, semanticsBlock as (Any?) -> Unit)

            composer.startReplaceGroup(-478475335)
            // sourceChanged is always 6, and 0 and 6 is 0, so sourceInvalid reduces to
            // composer.changedInstance(interactionSource).
            val sourceChanged = (0 and 0xe) xor 6
            val sourceInvalid = sourceChanged > 4 && composer.changedInstance(interactionSource) || (0 and 6) == 4
            var rememberedAnimatable = composer.rememberedValue()
            if (sourceInvalid || rememberedAnimatable === empty) {
                rememberedAnimatable = z35()
                composer.updateRememberedValue(rememberedAnimatable)
            }
            val elevationAnimatable = rememberedAnimatable as z35

            val animatableChanged = composer.changed(elevationAnimatable)
            // (0 and 0x70) xor 0x30 is 48, which is above 32, and 0 and 0x30 is 0. So this reduces
            // to changedInstance(currentElevation) or animatableChanged, and the elevation block
            // is rebuilt when either is true.
            val elevationEffectInvalid =
                ((0 and 0x70 xor 0x30) > 32 && composer.changedInstance(currentElevation) || (0 and 0x30) == 32) or animatableChanged
            var elevationEffect = composer.rememberedValue()
            if (elevationEffectInvalid || elevationEffect === empty) {
                elevationEffect = lh3(elevationAnimatable, currentElevation, null)
                composer.updateRememberedValue(elevationEffect)
            }
            // The elevation block goes to m74.d with currentElevation as its key, and the
            // interaction block below with interactionSource.
            @Suppress("UNCHECKED_CAST")
            m74.d(composer, elevationEffect as suspend np2.() -> Unit, currentElevation)

            // Recomputed the same way, so it reduces to a second changedInstance check of
            // interactionSource.
            val sourceStillInvalid = sourceChanged > 4 && composer.changedInstance(interactionSource) || (0 and 6) == 4
            val interactionEffectInvalid = composer.changed(elevationAnimatable) or sourceStillInvalid
            var interactionEffect = composer.rememberedValue()
            if (interactionEffectInvalid || interactionEffect === empty) {
                interactionEffect = nh3(interactionSource, elevationAnimatable, null)
                composer.updateRememberedValue(interactionEffect)
            }
            @Suppress("UNCHECKED_CAST")
            m74.d(composer, interactionEffect as suspend np2.() -> Unit, interactionSource)

            val animatedElevation = elevationAnimatable.a.c
            composer.endReplaceGroup()
            // The flags keep onClick's bits 1-3 and bits 13-15 of surfaceDirty, where
            // backgroundColor's 8192 or 16384 sits, plus the fixed 0x30000000.
            w2c.b(
                onClick,
                surfaceModifier,
                false,
                currentShape,
                backgroundColor,
                currentContentColor,
                null,
                (animatedElevation.b.value as j14).a,
                interactionSource,
                v42.b(-1823447062, RoundedSurfaceContent(currentContentColor), composer),
                composer,
                (surfaceDirty and 0xe) or 0x30000000 or (0xe000 and surfaceDirty),
                68,
            )
        } else {
            composer.skipToGroupEnd()
            // Keeps the caller's values so the restart lambda passes them back unchanged when the
            // body was skipped.
            currentModifier = modifier
            currentShape = shape
            currentElevation = elevation
        }
        val scope = composer.V()
        if (scope != null) {
            scope.d = { restartComposer, _ ->
                RoundedSurface(
                    onClick,
                    currentModifier,
                    currentShape,
                    backgroundColor,
                    currentContentColor,
                    currentElevation,
                    restartComposer,
                    changed or 1,
                )
            }
        }
    }
}
