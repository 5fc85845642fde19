/*
 * Hosts a composable in a separately created host object tied to the current Android view, written
 * directly against the Composer. The function first works out which of its three arguments
 * changed. When it runs, it reads composition locals, remembers a UUID and a host that is built
 * once, and rebuilds the effect, position and measure-policy objects whenever their keys change.
 * It then emits a layout node that carries them. Finally, the restart scope gets a cj4 holding the
 * same arguments and flags.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.UUID
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object ComposeHostViews {

    /**
     * composeHostView reads this through group.consume and casts it to String. A change in the tag
     * rebuilds both the dispose object and the side-effect object.
     */
    @JvmField
    val LocalComposeTag: q54<String> = q54(dj4(0))

    /**
     * Hosts [content] in a separate view attached to the current view.
     * @param composer the calling composer
     * @param i the change flags of the caller
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun composeHostView(
        callback: Function0<Unit>,
        uwu: u44,
        content: u42,
        composer: Composer,
        i: Int
    ) {
        val group = composer.startRestartGroup(1705178815)
        var changed: Int
        // Each parameter owns a bit field in i: mask 6 for callback, 0x30 for uwu and 0x180 for
        // content. When the caller leaves a field at zero, it is filled by comparing against the
        // stored value: 4, 32 or 256 means changed, and 2, 16 or 128 means unchanged.
        if ((i and 6) == 0) {
            changed = (if (group.changed(callback)) 4 else 2) or i
        } else {
            changed = i
        }
        if ((i and 0x30) == 0) {
            changed = changed or if (group.changedInstance(uwu)) 32 else 16
        }
        val dirty = if ((i and 0x180) == 0) changed or (if (group.changed(content)) 256 else 128) else changed
        // 0x93 keeps bit 0 plus the low unchanged bit of each field, so 146 means all three are
        // unchanged and bit 0 is clear. For example, i = 0 with nothing changed gives dirty =
        // 2|16|128 = 146.
        if (group.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val view = group.consume(AndroidCompositionLocals_androidKt.f_3) as View
            val density = group.consume(wa2.h_2) as to3
            val tag = group.consume(LocalComposeTag) as String
            val layoutDirection = group.consume(wa2.n_2) as s97
            val parentCompositionContext = group.G()
            val contentState = t52.r(content, group)
            val keys = arrayOfNulls<Any>(0)
            // Remembered slots are read in a fixed order: UUID factory, host, dispose, side
            // effect, properties, position, policy. Adding or reordering reads misaligns the
            // stored values.
            var uuidFactory = group.rememberedValue()
            val empty = Composer.Empty
            if (uuidFactory == empty) {
                uuidFactory = m01(2)
                group.updateRememberedValue(uuidFactory)
            }
            val uuid = cy4.e(keys, uuidFactory as Function0<Any?>, group) as UUID
            // The host is built once from callback, view, density, uwu and the UUID, and its
            // content is set before it is stored. Later recompositions reuse it.
            var hostObject = group.rememberedValue()
            if (hostObject == empty) {
                val created = su9(callback, view, density, uwu, uuid)
                val hostedContent = ig1(created, contentState)
                val composable = u42(1879981140, hostedContent, true)
                created.setParentCompositionContext(parentCompositionContext)
                created.Q.setValue(composable)
                created.R_2 = true
                group.updateRememberedValue(created)
                hostObject = created
            }
            val host = hostObject as su9
            val hostChanged = group.changed(host)
            val callbackBits = dirty and 0xe
            // callbackBits == 4 means the callback was flagged as changed. A change to host,
            // callback, tag or layout direction ordinal rebuilds the object.
            val disposeChanged = hostChanged or (callbackBits == 4) or group.changedInstance(tag) or group.changed(layoutDirection.ordinal)
            var disposeEffect = group.rememberedValue()
            if (disposeChanged || disposeEffect == empty) {
                disposeEffect = yi4(host, callback, tag, layoutDirection)
                group.updateRememberedValue(disposeEffect)
            }
            m74.a(host, disposeEffect as qf5<Any?, Any?>, group)
            val sideEffectChanged = group.changed(host) or (callbackBits == 4) or group.changedInstance(tag) or group.changed(layoutDirection.ordinal)
            var sideEffect = group.rememberedValue()
            if (sideEffectChanged || sideEffect == empty) {
                sideEffect = zi4(host, callback, tag, layoutDirection)
                group.updateRememberedValue(sideEffect)
            }
            group.D(sideEffect as Function0<Unit>)
            // (dirty and 0x70) == 32 means uwu changed. The result is handed to m74.a keyed by
            // uwu.
            val propertiesChanged = group.changed(host) or ((dirty and 0x70) == 32)
            var propertiesEffect = group.rememberedValue()
            if (propertiesChanged || propertiesEffect == empty) {
                propertiesEffect = aj4(host, uwu)
                group.updateRememberedValue(propertiesEffect)
            }
            m74.a(uwu, propertiesEffect as qf5<Any?, Any?>, group)
            // This is rebuilt only when the host changes, and mz6.e combines it with lj8.a.a into
            // the node's modifier.
            val positionChanged = group.changed(host)
            var positionCallback = group.rememberedValue()
            if (positionChanged || positionCallback == empty) {
                positionCallback = bj4(host)
                group.updateRememberedValue(positionCallback)
            }
            val modifier = mz6.e(lj8.a.a, positionCallback as qf5<Any?, Any?>)
            // Keyed on the host and the layout direction ordinal only.
            val policyChanged = group.changed(host) or group.changed(layoutDirection.ordinal)
            var measurePolicy = group.rememberedValue()
            if (policyChanged || measurePolicy == empty) {
                measurePolicy = gj4(host, layoutDirection)
                group.updateRememberedValue(measurePolicy)
            }
            val policy = measurePolicy as g38
            // The hash, locals and materialized modifier are captured before the node is created
            // via nodeFactory or reused. Then the policy, locals, hash and modifier are written.
            val compositeHash = group.F()
            val locals = group.O()
            val materialized = z82.c(group, modifier)
            val nodeFactory = r82.a.b_3
            group.A()
            if (group.S) {
                group.x(nodeFactory)
            } else {
                group.n()
            }
            ho4.e(group, r82.a.f_3, policy)
            ho4.e(group, r82.a.e_3, locals)
            val setHash = r82.a.g
            // The hash is written only when group.S is true or the stored value differs from
            // compositeHash.
            if (group.S || !al6.a(group.rememberedValue(), compositeHash)) {
                dn.b(compositeHash, group, compositeHash, setHash)
            }
            ho4.e(group, r82.a.d_3, materialized)
            group.T(true)
        } else {
            // No argument changed, so the effects and the node are left as they were.
            group.skipToGroupEnd()
        }
        // If a scope is returned, it receives a cj4 holding the original arguments and the flags
        // i.
        val scope = group.V()
        if (scope != null) {
            scope.d = cj4(callback, uwu, content, i)
        }
    }
}
