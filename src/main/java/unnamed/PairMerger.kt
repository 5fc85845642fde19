/*
 * Merges two labeled actions, taking each field from previous when it is non-null and from current
 * otherwise.
 */
package unnamed

val PairMerger: (previous: LabeledAction<ActionFunction>?, current: LabeledAction<ActionFunction>) -> LabeledAction<ActionFunction> =
    { previous, current ->
        LabeledAction(previous?.label ?: current.label, previous?.action ?: current.action)
    }
