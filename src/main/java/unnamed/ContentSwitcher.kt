/*
 * Switches between pieces of content as a transition moves between states, and keeps the content
 * of leaving states composed until the transition settles. renderSwitch builds a transition for
 * the target state and passes it to renderTransition, along with a remembered default spec and key
 * selector. Per transition, renderTransition remembers a scope, the list of shown states and a map
 * from each state to its content. It updates that list as the current and target states change,
 * and adds a clipping modifier while the size animates. It then emits one layout node whose
 * children are the shown states' contents. Both functions register a restart block so they can be
 * rerun later.
 */
@file:JvmName("ContentSwitcher")
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.ui.Modifier

/**
 * Shows the content for the states of [transition], keeping content of leaving states
 * composed while the transition runs.
 */
fun renderTransition(
    transition: StateTransition,
    modifier: Modifier,
    transitionSpec: (ContentSwitchScope) -> ContentTransformSpec,
    contentKey: (Any?) -> Any?,
    content: ComposableBlock,
    parentComposer: NodeComposer,
    changed: Int,
) {
    val stateHolder = transition.stateHolder
    val composer = parentComposer.beginRestartGroup(511725103)
    // Each parameter owns a 3-bit field in changed. A zero field means the caller did not know
    // whether the value changed, so the composer compares it and writes 4 for changed or 2 for
    // unchanged. For example, the transition's field covers bits 1 to 3 and the modifier's covers
    // bits 4 to 6.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(transition)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(transitionSpec)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(ContentAlignment.Defaults.start)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(contentKey)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 131072 else 65536)
    }
    // The second argument is false only when every masked field reads exactly 2 (unchanged). For
    // example, with changed = 0 and only the modifier differing, dirty is 74914; masking gives
    // 74882, which is not 74898, so the argument is true.
    if (composer.shouldRun(dirty and 1, (0x12493 and dirty) != 74898)) {
        composer.consume(AmbientLocals.direction)
        // True when the transition's field holds 4. A new transition then rebuilds the scope, the
        // shown states, the slot map and the measure policy instead of reusing the remembered
        // ones.
        val transitionChanged = (dirty and 0xe) == 4
        val empty = NodeComposer.Markers.empty

        // Remembered slots are read back by position, so the order and number of these remember
        // steps must stay the same on every run. The casts that follow depend on that.
        var scopeSlot = composer.rememberedValue()
        if (transitionChanged || scopeSlot === empty) {
            scopeSlot = ContentSwitchScope(transition)
            composer.storeValue(scopeSlot)
        }
        val scope = scopeSlot as ContentSwitchScope

        var statesSlot = composer.rememberedValue()
        if (transitionChanged || statesSlot === empty) {
            val states = ObservableList<Any?>()
            states.addAll(arrayOf<Any?>(stateHolder.current.value).toList())
            statesSlot = states
            composer.storeValue(statesSlot)
        }
        val shownStates = statesSlot as ObservableList<Any?>

        var mapSlot = composer.rememberedValue()
        if (transitionChanged || mapSlot === empty) {
            mapSlot = SlotMaps.create()
            composer.storeValue(mapSlot)
        }
        val slots = mapSlot as MutableSlotMap

        val target = transition.target
        // If the current state is not among the shown states, the list restarts with the current
        // state alone.
        if (!shownStates.contains(stateHolder.current.value)) {
            shownStates.clear()
            shownStates.add(stateHolder.current.value)
        }
        val current = stateHolder.current
        if (current.value == target.value) {
            // Settled: only the current state stays shown.
            if (shownStates.size != 1 || shownStates[0] != current.value) {
                shownStates.clear()
                shownStates.add(current.value)
            }
            if (slots.size != 1 || slots.containsKey(current.value)) {
                slots.clear()
            }
        }
        if (current.value != target.value && !shownStates.contains(target.value)) {
            // Replace a shown state with the same key, or append the new target.
            val iterator = shownStates.listIterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                // States are matched by contentKey. A new target whose key equals a shown state's
                // key takes that state's place: shown [A, B] with key(B') == key(B) becomes [A,
                // B']. When nothing matches, the target is appended.
                if (contentKey(iterator.next()) == contentKey(target.value)) {
                    break
                }
                index++
            }
            if (index == -1) {
                shownStates.add(target.value)
            } else {
                shownStates[index] = target.value
            }
        }

        val contentMap: SlotMap
        // The map is reused only when it already holds content for both the current and the target
        // state. Otherwise it is cleared and rebuilt for every shown state, with each branch
        // opening its own group.
        if (slots.containsKey(target.value) && slots.containsKey(current.value)) {
            composer.beginGroup(1925931827)
            composer.endGroup(false)
            contentMap = slots
        } else {
            composer.beginGroup(1966410449)
            slots.clear()
            val size = shownStates.size
            var index = 0
            while (index < size) {
                val stateForContent = shownStates[index]
                slots.put(
                    stateForContent,
                    ComposableBlocks.create(
                        -23915175,
                        ContentSlotBlock(transition, stateForContent, transitionSpec, scope, shownStates, content),
                        composer
                    )
                )
                index++
            }
            contentMap = slots
            composer.endGroup(false)
        }

        val stage = transition.stage()
        // The transform spec is recomputed when the scope or the transition's stage changes. Using
        // or instead of || makes both comparisons run on every pass.
        val specChanged = composer.changed(scope) or composer.changed(stage)
        var transformSlot = composer.rememberedValue()
        if (specChanged || transformSlot === empty) {
            transformSlot = transitionSpec(scope)
            composer.storeValue(transformSlot)
        }
        val transform = transformSlot as ContentTransformSpec

        val scopeTransition = scope.transition
        val scopeChanged = composer.changed(scope)
        var animateSlot = composer.rememberedValue()
        if (scopeChanged || animateSlot === empty) {
            animateSlot = StateFactories.mutableValueOf(false)
            composer.storeValue(animateSlot)
        }
        val shouldAnimateSize = animateSlot as MutableObservableValue<Boolean>
        val sizeSpecState = StateFactories.rememberLatest(transform.sizeSpec, composer)
        // Size animation turns off once the scope's transition has settled. It turns on while the
        // transition runs and a size spec is present. If neither case holds, the previous value is
        // kept.
        if (scopeTransition.stateHolder.current.value == scopeTransition.target.value) {
            shouldAnimateSize.value = false
        } else if (sizeSpecState.value != null) {
            shouldAnimateSize.value = true
        }
        val animateSize = shouldAnimateSize.value

        var sizeModifier: Modifier = Modifier
        val sizeAnimation: StateTransition.LazyAnimation?
        if (animateSize) {
            composer.beginGroup(1353077497)
            sizeAnimation = TransitionFactories.deferredAnimation(
                scope.transition, ValueConverters.sizeConverter, null, composer, 0, 2
            )
            val animationChanged = composer.changed(sizeAnimation)
            var modifierSlot = composer.rememberedValue()
            if (animationChanged || modifierSlot === empty) {
                val spec = sizeSpecState.value
                // Content is clipped when there is no size spec or when the spec asks for
                // clipping.
                if (spec == null || spec.clip()) {
                    sizeModifier = ModifierClips.clip(sizeModifier)
                }
                composer.storeValue(sizeModifier)
                modifierSlot = sizeModifier
            }
            sizeModifier = modifierSlot as Modifier
            composer.endGroup(false)
        } else {
            composer.beginGroup(1353343539)
            composer.endGroup(false)
            sizeAnimation = null
        }
        // The caller's modifier comes first, then the optional clip, then the size element, which
        // reads the size animation, the spec state and the scope.
        val layoutModifier = modifier.chain(
            sizeModifier.chain(ContentSwitchScope.SizeElement(sizeAnimation, sizeSpecState, scope))
        )

        var policySlot = composer.rememberedValue()
        // One measure policy is kept while the transition stays the same, bound to its scope.
        if (transitionChanged || policySlot === empty) {
            policySlot = ContentSwitchMeasurePolicy(scope)
            composer.storeValue(policySlot)
        }
        val measurePolicy = policySlot as ContentSwitchMeasurePolicy

        // Emit the layout node that hosts every shown state.
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, layoutModifier)
        val factory = UiNodeOps.Setters.factory
        // A new node is created while the composer is inserting; otherwise the existing node is
        // reused. Its measure policy, locals, key hash and modifier are then set in that order.
        composer.beginNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.reuseNode()
        }
        NodeUpdater.set(composer, UiNodeOps.Setters.setMeasurePolicy, measurePolicy)
        NodeUpdater.set(composer, UiNodeOps.Setters.setLocals, locals)
        NodeUpdater.setInt(composer, keyHash, UiNodeOps.Setters.setKeyHash)
        NodeUpdater.runOnNode(composer, UiNodeOps.Setters.checkNode)
        NodeUpdater.set(composer, UiNodeOps.Setters.setModifier, materialized)

        composer.beginGroup(-860173498)
        val count = shownStates.size
        for (index in 0 until count) {
            val stateForContent = shownStates[index]
            // Movable groups keyed by contentKey let a state's content keep its composition when
            // its position in the list shifts, for example when an earlier leaving state is
            // removed.
            composer.beginMovableGroup(-2026002954, contentKey(stateForContent))
            val slotContent = contentMap.get(stateForContent) as ((NodeComposer, Int) -> Unit)?
            if (slotContent == null) {
                composer.beginGroup(1618454323)
            } else {
                composer.beginGroup(-2026001778)
                slotContent(composer, 0)
            }
            composer.endGroup(false)
            composer.endGroup(false)
        }
        composer.endGroup(false)
        composer.endGroup(true)
    } else {
        composer.skipRest()
    }
    // The restart block captures the original arguments, so a later restart reruns this function
    // with them.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.restartBlock = SwitchRestart(transition, modifier, transitionSpec, contentKey, content, changed)
    }
}

/**
 * Switches content for [targetState]; modifier, transition spec, alignment and content key
 * always take their defaults here.
 */
fun renderSwitch(
    targetState: Any?,
    modifier: Modifier,
    transitionSpec: (ContentSwitchScope) -> ContentTransformSpec,
    alignment: ContentAlignment,
    label: String,
    contentKey: (Any?) -> Any?,
    content: ComposableBlock,
    parentComposer: NodeComposer,
    changed: Int,
) {
    val composer = parentComposer.beginRestartGroup(1501828832)
    // Only targetState is compared here, getting 4 when it changed and 2 when it did not. The
    // other bits come from changed and the fixed constant.
    val dirty = changed or (if (composer.changed(targetState)) 4 else 2) or 0x30db0
    val usedModifier: Modifier
    val usedSpec: (ContentSwitchScope) -> ContentTransformSpec
    val usedAlignment: ContentAlignment
    val usedKey: (Any?) -> Any?
    if (composer.shouldRun(dirty and 1, (0x92493 and dirty) != 599186)) {
        // The default spec and key selector are stored on the first run and read back afterward,
        // so renderTransition receives the same instances every time.
        val empty = NodeComposer.Markers.empty
        var specSlot = composer.rememberedValue()
        if (specSlot === empty) {
            specSlot = DefaultSpecFactory.instance
            composer.storeValue(specSlot)
        }
        usedSpec = specSlot as (ContentSwitchScope) -> ContentTransformSpec
        var keySlot = composer.rememberedValue()
        if (keySlot === empty) {
            keySlot = DefaultKeySelector.instance
            composer.storeValue(keySlot)
        }
        usedKey = keySlot as (Any?) -> Any?
        val transition = TransitionFactories.rememberTransition(
            targetState, label, composer, (dirty and 0xe) or 0x30, 0
        )
        val rootModifier = Modifier
        renderTransition(transition, rootModifier, usedSpec, usedKey, content, composer, 224688)
        usedModifier = rootModifier
        usedAlignment = ContentAlignment.Defaults.start
    } else {
        // On the skipped path the caller's own arguments are kept for the restart block, instead
        // of the defaults.
        composer.skipRest()
        usedModifier = modifier
        usedSpec = transitionSpec
        usedAlignment = alignment
        usedKey = contentKey
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.restartBlock = SwitcherRestart(
            targetState, usedModifier, usedSpec, usedAlignment, label, usedKey, content, changed
        )
    }
}
