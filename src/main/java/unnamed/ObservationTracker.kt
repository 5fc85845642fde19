/*
 * Maintains a tree of tracked scopes keyed by element and dispatches pointer events through it.
 * syncSubscriptions lays a list of elements down as a path from the root, reusing matching
 * children until the first miss. With subscribeActive, it also applies that call's snapshot
 * registrations to each root child. applyChanges runs two dispatch passes over the root children.
 * Meanwhile the applying flag makes invalidate and flushPending defer their work into pending
 * state, which applyChanges replays afterwards. invalidate removes every scope for an element
 * anywhere in the tree.
 */
package unnamed

class ObservationTracker(val owner: ConnectionState) {

    /**
     * True only while applyChanges dispatches. invalidate and flushPending check it so they record
     * their work instead of editing the tree mid-dispatch.
     */
    var applying = false
    var pendingFlush = false
    var pendingDispose = false
    var pendingInvalidate = false
    val invalidations: ListenerList<ElementChain.Element> = ListenerList(null)
    val scopes = ScopeParent()
    /**
     * Scratch map from snapshot id to the scopes subscribed during one syncSubscriptions call; it
     * is emptied at the end of that call.
     */
    val snapshotsByTime = LongKeyedMap<ListenerList<TrackedScope>>(10)

    fun syncSubscriptions(
        snapshot: Long,
        propModifiers: List<ElementChain.Element>,
        subscribeActive: Boolean
    ) {
        val propModSize = propModifiers.size
        val rootScope = scopes
        var parentScope: ScopeParent = rootScope
        // Existing scopes are reused until the first element without a match
        var matching = true

        var i = 0
        while (i < propModSize) {
            val listListCache = snapshotsByTime
            val modif = propModifiers[i]
            if (modif.isAttached) {
                // The element's detach callback is pointed at invalidate for this same element.
                modif.onDetached = { invalidate(modif) }

                var hitAnteriorMatch: TrackedScope? = null
                if (matching) {
                    val children = parentScope.children
                    val content = children.content
                    val lookahead = children.size
                    for (idx in 0 until lookahead) {
                        val elem = content[idx] as TrackedScope
                        if (elem.element == modif) {
                            hitAnteriorMatch = elem
                            break
                        }
                    }
                    // After the first miss, no further lookups happen. For an existing path A→B
                    // and a new list A, C, B: A is reused, C is created under A, and B is created
                    // anew under C.
                    if (hitAnteriorMatch == null) matching = false
                }

                val existingScope: TrackedScope
                if (hitAnteriorMatch != null) {
                    hitAnteriorMatch.reused = true
                    hitAnteriorMatch.pointerIds.add(snapshot)
                    if (subscribeActive) {
                        // Every registration in one call uses the same snapshot key, so a single
                        // list collects all scopes of this path.
                        var snapInner: ListenerList<TrackedScope>? = listListCache.get(snapshot)
                        if (snapInner == null) {
                            snapInner = ListenerList(null)
                            listListCache.set(snapshot, snapInner)
                        }
                        snapInner.add(hitAnteriorMatch)
                    }
                    existingScope = hitAnteriorMatch
                } else {
                    val created = TrackedScope(modif)
                    created.pointerIds.add(snapshot)
                    if (subscribeActive) {
                        var snapInner: ListenerList<TrackedScope>? = listListCache.get(snapshot)
                        if (snapInner == null) {
                            snapInner = ListenerList(null)
                            listListCache.set(snapshot, snapInner)
                        }
                        snapInner.add(created)
                    }
                    parentScope.children.add(created)
                    existingScope = created
                }

                parentScope = existingScope
            }
            i++
        }

        if (subscribeActive) {
            // Visit every occupied slot of the map; each metadata word holds 8 control bytes
            val snapKeys = snapshotsByTime.keys
            val snapValues = snapshotsByTime.values
            val snapMap = snapshotsByTime.metadata

            val lastGroup = snapMap.size - 2
            if (lastGroup >= 0) {
                var idxB = 0
                while (true) {
                    var cur = snapMap[idxB]
                    // True unless every byte of the word has its high bit set and its low bit
                    // clear, so words with no occupied slot are skipped.
                    if (((cur.inv() shl 7) and cur and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Gives 8 for each word before lastGroup and 7 for lastGroup itself. With
                        // lastGroup 3, idxB 3 gives (0).inv() ushr 31 = 1, so the top byte of the
                        // final word is not read.
                        val tail = 8 - ((idxB - lastGroup).inv() ushr 31)
                        for (subk in 0 until tail) {
                            // A control byte under 128 marks an occupied slot; bytes are read from
                            // the low end, shifting 8 bits each step.
                            if ((cur and 0xFFL) < 128L) {
                                val slotIdx = (idxB shl 3) + subk
                                val elementK = snapKeys[slotIdx]
                                val listSubList = snapValues[slotIdx] as ListenerList<TrackedScope>

                                val elements = rootScope.children
                                val scopeM = elements.content
                                val collSize = elements.size
                                for (q in 0 until collSize) {
                                    (scopeM[q] as TrackedScope).applySnapshot(elementK, listSubList)
                                }
                            }
                            cur = cur shr 8
                        }
                        if (tail != 8) break
                    }
                    if (idxB == lastGroup) break
                    idxB++
                }
            }
        }

        // Cleared even when subscribeActive is false, so no registrations carry over to the next
        // call.
        snapshotsByTime.clear()
    }

    fun applyChanges(changed: PointerEventData, force: Boolean): Boolean {
        val triggers = changed.changes
        val scopesList = scopes
        // If preparation fails, false is returned before applying is set, so nothing is dispatched
        // or replayed.
        val prepared = scopesList.prepare(triggers, owner, changed, force)
        val collScopes = scopesList.children
        if (!prepared) return false

        applying = true

        var koGate = false
        run {
            val arr = collScopes.content
            val size = collScopes.size
            var ind = 0
            while (ind < size) {
                val comp = arr[ind] as TrackedScope
                // The dispatch call is evaluated before the OR, so every root child receives the
                // event even after one has returned true.
                if (comp.dispatchChanges(changed, force) || koGate) koGate = true
                ind++
            }
        }

        var collected = false
        run {
            val arr = collScopes.content
            val size = collScopes.size
            var ind = 0
            while (ind < size) {
                val comp = arr[ind] as TrackedScope
                // The final pass starts only after every child has finished the first pass.
                val did = comp.dispatchFinalChanges(changed)
                if (collected || did) collected = true
                ind++
            }
        }
        scopesList.cleanUp(changed)

        val eatOne = koGate || collected
        applying = false

        // Deferred work is replayed only after applying is cleared, so these calls act directly
        // instead of queuing again.
        if (pendingInvalidate) {
            pendingInvalidate = false
            val set = invalidations
            val start = set.size
            var kix = 0
            while (kix < start) {
                invalidate(set.get(kix))
                kix++
            }
            set.clear()
        }
        if (pendingFlush) {
            pendingFlush = false
            flushPending()
        }
        if (pendingDispose) {
            pendingDispose = false
            scopes.children.clear()
        }
        return eatOne
    }

    fun flushPending() {
        // During dispatch the flush is only recorded; applyChanges runs it afterwards.
        if (applying) {
            pendingFlush = true
            return
        }
        val collRes = scopes
        val children = collRes.children
        val content = children.content
        val count = children.size
        for (idx in 0 until count) {
            (content[idx] as TrackedScope).dispose()
        }
        if (pendingDispose) {
            pendingDispose = true
            return
        }
        collRes.children.clear()
    }

    fun invalidate(c: ElementChain.Element) {
        if (applying) {
            pendingInvalidate = true
            invalidations.add(c)
            return
        }

        val collRoot = scopes
        val tracker = collRoot.removalStack
        tracker.clear()
        tracker.add(collRoot)

        while (tracker.isNotEmpty()) {
            val ownerListiel = tracker.removeAt(tracker.size - 1) as ScopeParent
            var index = 0
            while (index < ownerListiel.children.size) {
                val scope = ownerListiel.children.content[index] as TrackedScope
                // A matching scope is removed along with its subtree, which is never pushed. index
                // is not advanced because the removal shifts the next child into this slot.
                if (scope.element == c) {
                    ownerListiel.children.remove(scope)
                    scope.dispose()
                    continue
                }
                tracker.add(scope)
                index++
            }
        }
    }
}
