/*
 * Animates a text field's decoration between three input phases and passes the current values to a
 * content renderer. Inside one restartable composition group it builds a transition on the input
 * phase. From that transition it derives four animations: label progress, placeholder opacity,
 * label color and content color, each mapped from the current and target phases. Three of them use
 * the same tween spec, with 150 as its first argument, while placeholder opacity takes its spec
 * from PlaceholderOpacityTransitionSpec. When no tracked input changed, the body is skipped.
 * Either way a restart block is stored, so the call can rerun with the same arguments.
 */
package unnamed

object TextFieldStyle {
    fun drawTextField(
        inputState: InputPhase,
        focusedColor: Long,
        unfocusedColor: Long,
        contentColor: Function3,
        showLabel: Boolean,
        content: LabelTransitionContent,
        parentComposer: ComposerBase,
        changed: Int
    ) {
        // Zero change flags, passed to the placeholder spec factory.
        val noChanges: Int = 0
        // Must be paired with endRestartGroup below; both the executing and the skipping branch
        // reach that call.
        val composer = parentComposer.startRestartGroup(509439888)
        // Change flags for every argument, used to decide whether this group can be skipped
        val dirty = (changed or
            (if (composer.changed(inputState.ordinal)) 4 else 2) or
            (if (composer.changed(focusedColor)) 32 else 16) or
            (if (composer.changed(unfocusedColor)) 256 else 128) or
            (if (composer.changedInstance(contentColor)) 2048 else 1024) or
            (if (composer.changed(showLabel)) 16384 else 8192))
        // The mask keeps bit 0 and the low "same" bit of each slot. The body is skipped only when
        // the masked value is exactly 74898, meaning every slot reports "same" and bit 0 is clear.
        // For example, a changed inputState contributes 4 instead of 2, its bit 1 drops out, the
        // masked value differs, and the body runs. Bit 16 can only come from the caller's changed
        // value.
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            // dirty and 0xe passes on only inputState's flag slot, bits 1 to 3.
            val transition = Transitions.updateTransition(inputState, "TextFieldInputState", composer, dirty and 0xe or 0x30, 0)
            val transitionState = transition.transitionState
            val targetState = transition.targetStateHolder
            val floatConverter = VectorConverters.floatToVector
            val currentState = transitionState.currentStateHolder

            // Label progress: 1 while focused or filled, 0 while empty and unfocused
            composer.startReplaceGroup(389927550)
            // Moving from UnfocusedEmpty to Focused animates progress from 0 to 1. Between Focused
            // and UnfocusedNotEmpty both ends are 1, so the label does not move.
            val labelStart = when (currentState.value as InputPhase) {
                InputPhase.Focused, InputPhase.UnfocusedNotEmpty -> 1.0f
                InputPhase.UnfocusedEmpty -> 0.0f
            }
            composer.end(false)
            composer.startReplaceGroup(389927550)
            val labelEnd = when (targetState.value as InputPhase) {
                InputPhase.Focused, InputPhase.UnfocusedNotEmpty -> 1.0f
                InputPhase.UnfocusedEmpty -> 0.0f
            }
            composer.end(false)
            transition.segment
            composer.startReplaceGroup(-883519390)
            val labelSpec = AnimationSpecs.tweenDefault(150, 0, null, 6)
            composer.end(false)
            val labelProgress = Transitions.createAnimation(transition, labelStart, labelEnd, labelSpec, floatConverter, composer, 196608)

            // Placeholder opacity: hidden while the label sits inside an empty unfocused field
            val placeholderSpecFactory = PlaceholderOpacityTransitionSpec()
            composer.startReplaceGroup(1246942589)
            // With showLabel true, moving from UnfocusedEmpty to Focused fades the placeholder
            // from 0 to 1. With showLabel false, an empty unfocused field keeps opacity at 1, so
            // only UnfocusedNotEmpty hides it.
            val placeholderStart = when (currentState.value as InputPhase) {
                InputPhase.Focused -> 1.0f
                InputPhase.UnfocusedEmpty -> if (showLabel) 0.0f else 1.0f
                InputPhase.UnfocusedNotEmpty -> 0.0f
            }
            composer.end(false)
            composer.startReplaceGroup(1246942589)
            val placeholderEnd = when (targetState.value as InputPhase) {
                InputPhase.Focused -> 1.0f
                InputPhase.UnfocusedEmpty -> if (showLabel) 0.0f else 1.0f
                InputPhase.UnfocusedNotEmpty -> 0.0f
            }
            composer.end(false)
            val placeholderOpacity = Transitions.createAnimation(
                transition,
                placeholderStart,
                placeholderEnd,
                placeholderSpecFactory.invoke(transition.segment, composer, noChanges) as FiniteSpec,
                floatConverter,
                composer,
                196608
            )

            // Label color follows the focus state
            composer.startReplaceGroup(-2001931362)
            // Only this target color's color space is used, to choose the vector converter for the
            // label color animation.
            val targetLabelColor = when (targetState.value as InputPhase) {
                InputPhase.Focused -> focusedColor
                else -> unfocusedColor
            }
            composer.end(false)
            val labelColorSpace = PackedColor.colorSpaceOf(targetLabelColor)
            val labelSpaceChanged = composer.changed(labelColorSpace)
            var labelConverter = composer.rememberedValue()
            val emptyMarker = ComposerBase.Companion.emptyMarker
            // The converter is rebuilt only when the color space changed or nothing has been
            // remembered yet; otherwise the remembered converter is reused.
            if (labelSpaceChanged || labelConverter === emptyMarker) {
                labelConverter = ColorConverters.byColorSpace.invoke(labelColorSpace) as VectorConverter
                composer.updateRememberedValue(labelConverter)
            }
            val labelColorConverter = labelConverter as VectorConverter
            composer.startReplaceGroup(-2001931362)
            // Each side of the transition picks focusedColor for Focused and unfocusedColor for
            // both unfocused phases, so only changes in focus animate the label color.
            val startLabelColor = when (currentState.value as InputPhase) {
                InputPhase.Focused -> focusedColor
                else -> unfocusedColor
            }
            composer.end(false)
            val initialLabelColor = PackedColor(startLabelColor)
            composer.startReplaceGroup(-2001931362)
            val endLabelColor = when (targetState.value as InputPhase) {
                InputPhase.Focused -> focusedColor
                else -> unfocusedColor
            }
            composer.end(false)
            val finalLabelColor = PackedColor(endLabelColor)
            transition.segment
            composer.startReplaceGroup(-2017811095)
            val labelColorSpec = AnimationSpecs.tweenDefault(150, 0, null, 6)
            composer.end(false)
            val labelColor = Transitions.createAnimation(transition, initialLabelColor, finalLabelColor, labelColorSpec, labelColorConverter, composer, 196608)

            // Content color is supplied by the caller for each state
            val contentChanged = dirty and 0x1c00 or 0x180
            val contentColorSpace = PackedColor.colorSpaceOf(
                (contentColor.invoke(targetState.value, composer, (contentChanged shr 6) and 0x70) as PackedColor).value
            )
            val contentSpaceChanged = composer.changed(contentColorSpace)
            var contentConverter = composer.rememberedValue()
            if (contentSpaceChanged || contentConverter === emptyMarker) {
                contentConverter = ColorConverters.byColorSpace.invoke(contentColorSpace) as VectorConverter
                composer.updateRememberedValue(contentConverter)
            }
            val contentColorConverter = contentConverter as VectorConverter
            val currentPhase = currentState.value
            // This and the shr 6 expression above both move the contentColor slot, bits 10 to 12
            // of dirty, down to bits 4 to 6. For example, a changed contentColor sets 2048, and
            // each expression yields 32.
            val contentChangedForState = ((((contentChanged shl 3) and 0xe000) or 0xc00) shr 9) and 0x70
            val initialContentColor = contentColor.invoke(currentPhase, composer, contentChangedForState)
            val finalContentColor = contentColor.invoke(targetState.value, composer, contentChangedForState)
            transition.segment
            composer.startReplaceGroup(-1176639650)
            val contentColorSpec = AnimationSpecs.tweenDefault(150, 0, null, 6)
            composer.end(false)
            val animatedContentColor = Transitions.createAnimation(transition, initialContentColor, finalContentColor, contentColorSpec, contentColorConverter, composer, 196608)

            // All four animated values are read here and handed to content.render together, as
            // progress, label color, content color and placeholder opacity.
            val labelProgressValue: Float = (labelProgress.value as Number).toFloat()
            val labelColorValue = (labelColor.value as PackedColor).value
            val currentLabelColor = PackedColor(labelColorValue)
            val contentColorValue = (animatedContentColor.value as PackedColor).value
            content.render(
                labelProgressValue,
                currentLabelColor,
                PackedColor(contentColorValue),
                (placeholderOpacity.value as Number).toFloat(),
                composer,
                24576
            )
        } else {
            // No tracked input changed, so the transition and every animation are left as they are
            // for this pass.
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        // When a restart scope exists, its block reruns this call with the original arguments,
        // including the caller's changed flags.
        if (restartScope != null) {
            restartScope.block = TextFieldStyleRestart(this, inputState, focusedColor, unfocusedColor, contentColor, showLabel, content, changed)
        }
    }
}
