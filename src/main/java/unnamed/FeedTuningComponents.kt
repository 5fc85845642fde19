/*
 * Builds feed-tuning UI by calling the Composer directly. TuneFeedScreen lays out a column with a
 * title row and an icon button for onBack, a description, content shown through zx2.b for the
 * current state, and a bottom button labelled by FeedState. ErrorContent shows an error text with
 * a retry button, TopicList a list of topics and Shimmer randomly sized items. Each function opens
 * a restart group, folds per-parameter change bits into dirty, emits or skips its body through
 * shouldExecute, and registers a lambda that calls it again with changed or 1.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import com.flipboard.ui.core.R
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

object FeedTuningComponents {

    @JvmField
    val defaultTopics = listOf(
        "Technology",
        "Space",
        "AI",
        "World News",
        "Soccer",
        "Golf",
        "Astronomy",
        "Gardening",
        "Tiny Homes",
        "Cats",
    )

    // Shows the error message and a button to retry
    @JvmStatic
    fun ErrorContent(
        onRetry: () -> Unit,
        parentComposer: Composer,
        changed: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-1288325896)
        // onRetry's state takes 4 when composer.changed reports a change and 2 when not, merged
        // with the caller's changed flags.
        val dirty = (if (composer.changed(onRetry)) 4 else 2) or changed
        // The first argument is false only when dirty and 3 equals 2, meaning onRetry is unchanged
        // and bit 0 is clear; that is the one case in which the body may be skipped.
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val modifierCompanion = lj8.a.a
            val columnModifier = wlb.c(modifierCompanion, 1.0f)
            val measurePolicy = st1.a(zb0.c, nn.a.n, composer, 48)
            val compositeKeyHash = composer.T.hashCode()
            val localMap = composer.O()
            val materializedModifier = z82.c(composer, columnModifier)
            val nodeFactory = r82.a.b_3
            composer.A()
            if (composer.S) {
                composer.x(nodeFactory)
            } else {
                composer.n()
            }
            ho4.e(composer, r82.a.f_3, measurePolicy)
            ho4.e(composer, r82.a.e_3, localMap)
            ho4.b(composer, compositeKeyHash, r82.a.g)
            ho4.d(composer, r82.a.h)
            ho4.e(composer, r82.a.d_3, materializedModifier)
            pdc.b(
                "Something went wrong...",
                qv2.r(modifierCompanion, 16.0f, 8.0f, 16.0f, 4.0f),
                ct1.a(composer, R.color.text_primary),
                0L, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyles.i.b,
                composer, 6, 0, 65528,
            )

            // ((dirty shl 3) and 0x70) moves onRetry's bits into bits 4-6 for the button's second
            // parameter; a changed onRetry gives 4 shl 3 = 32.
            OutlinedButton(
                "Try again",
                onRetry,
                null, false, null,
                composer,
                ((dirty shl 3) and 0x70) or 6,
                28,
            )
            composer.T(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.V()
        if (scope != null) {
            // changed or 1 sets bit 0, which the restarted call hands to shouldExecute as dirty
            // and 1.
            scope.d = { restartComposer, _ -> ErrorContent(onRetry, restartComposer, changed or 1) }
        }
    }

    @JvmStatic
    fun TopicList(
        topics: List<au4>,
        onToggle: (au4, Boolean) -> Unit,
        parentComposer: Composer,
        changed: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-794507446)
        // topics contributes 4 or 2 and onToggle 32 or 16, so each parameter has its own bit
        // range.
        val dirty = (if (composer.changed(topics)) 4 else 2) or changed or (if (composer.changed(onToggle)) 32 else 16)
        // 0x13 keeps bits 0, 1 and 4, so the result is 18 only when both parameters are unchanged
        // and bit 0 is clear. If topics changed, dirty is 4 or 16 = 20, and 20 and 0x13 = 16, so
        // the body runs.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val listModifier = wlb.c(lj8.a.a, 1.0f)
            // The submitter is rebuilt when topics changed or bit 5 shows onToggle changed, so the
            // list gets the current items and callback.
            val invalid = composer.changed(topics) or ((dirty and 0x70) == 32)
            var submitter = composer.rememberedValue()
            if (invalid || submitter === Composer.Empty) {
                submitter = FilteredSectionSubmitter(topics, onToggle)
                composer.updateRememberedValue(submitter)
            }
            @Suppress("UNCHECKED_CAST")
            gb7.a(6, 510, null, null, composer, null, submitter as (Any?) -> Unit, null, listModifier, null, null, false)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.V()
        if (scope != null) {
            scope.d = { restartComposer, _ -> TopicList(topics, onToggle, restartComposer, changed or 1) }
        }
    }

    // The count and size range are always reset to their defaults unless the group is skipped.
    @JvmStatic
    fun Shimmer(
        count: Int,
        sizeRange: IntRange?,
        parentComposer: Composer,
        changed: Int,
    ) {
        var itemCount = count
        var range = sizeRange
        val composer = parentComposer.startRestartGroup(-233661359)
        // 0x16 sets the unchanged bits for both parameters, so dirty and 0x13 is 18 unless the
        // caller's bit 0 is set. With changed = 0 it is 0x12 = 18.
        val dirty = changed or 0x16
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            composer.v0()
            if ((changed and 1) != 0 && !composer.b0()) {
                composer.skipToGroupEnd()
            } else {
                range = 50..100
                itemCount = 10
            }
            composer.U()
            // The sizes are remembered once and never invalidated, so later count or range values
            // do not change them. On the first run there are 10 values, each drawn from 50..100
            // inclusive.
            var itemSizes = composer.rememberedValue()
            if (itemSizes === Composer.Empty) {
                itemSizes = t52.p(List(itemCount) { range!!.random() })
                composer.updateRememberedValue(itemSizes)
            }
            val sizes = itemSizes as vq8
            i65.a(
                qv2.o(lj8.a.a, 16.0f),
                null, null, null, 0, 0,
                v42.b(-1465875466, ShimmerItems(itemCount, sizes), composer),
                composer,
                1572870,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.V()
        if (scope != null) {
            // The lambda captures itemCount and range after their reassignment, so when the
            // defaults branch ran, a restart passes the defaults rather than the caller's
            // arguments.
            scope.d = { restartComposer, _ -> Shimmer(itemCount, range, restartComposer, changed or 1) }
        }
    }

    @JvmStatic
    fun TuneFeedScreen(
        state: FeedState,
        topics: List<au4>,
        onToggle: (au4, Boolean) -> Unit,
        onRetry: () -> Unit,
        onBack: () -> Unit,
        onDone: () -> Unit,
        parentComposer: Composer,
        changed: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-1228012781)
        // Each parameter has its own bit range: state 2 or 4, topics 16 or 32, onToggle 128 or
        // 256, onRetry 1024 or 2048, onBack 8192 or 16384, onDone 65536 or 131072. state is
        // checked with changedInstance and the others with changed.
        val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or (if (composer.changed(topics)) 32 else 16) or
            (if (composer.changed(onToggle)) 256 else 128) or (if (composer.changed(onRetry)) 2048 else 1024) or
            (if (composer.changed(onBack)) 16384 else 8192) or (if (composer.changed(onDone)) 131072 else 65536)
        // 0x12493 keeps bit 0 and the low bit of each range. With all six parameters unchanged and
        // changed = 0, dirty is 2+16+128+1024+8192+65536 = 74898, equal to the target, so only
        // then may the body be skipped.
        if (composer.shouldExecute((0x12493 and dirty) != 74898, dirty and 1)) {
            val columnModifier = qv2.o(wlb.c, 8.0f)
            val columnPolicy = st1.a(zb0.c, nn.a.m, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocals = composer.O()
            val columnMaterialized = z82.c(composer, columnModifier)
            // nodeFactory and the r82.a values are held in locals because the row below repeats
            // the same emit sequence with them in the same order.
            val nodeFactory = r82.a.b_3
            composer.A()
            if (composer.S) {
                composer.x(nodeFactory)
            } else {
                composer.n()
            }
            val setMeasurePolicy = r82.a.f_3
            ho4.e(composer, setMeasurePolicy, columnPolicy)
            val setLocals = r82.a.e_3
            ho4.e(composer, setLocals, columnLocals)
            val setKeyHash = r82.a.g
            ho4.b(composer, columnKeyHash, setKeyHash)
            val applyKeyHash = r82.a.h
            ho4.d(composer, applyKeyHash)
            val setModifier = r82.a.d_3
            ho4.e(composer, setModifier, columnMaterialized)

            val modifierCompanion = lj8.a.a
            val rowModifier = wlb.c(modifierCompanion, 1.0f)
            val rowPolicy = apa.a(zb0.a, nn.a.j, composer, 0)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.O()
            val rowMaterialized = z82.c(composer, rowModifier)
            composer.A()
            if (composer.S) {
                composer.x(nodeFactory)
            } else {
                composer.n()
            }
            ho4.e(composer, setMeasurePolicy, rowPolicy)
            ho4.e(composer, setLocals, rowLocals)
            ho4.b(composer, rowKeyHash, setKeyHash)
            ho4.d(composer, applyKeyHash)
            ho4.e(composer, setModifier, rowMaterialized)
            pdc.b(
                "Tune your custom feed",
                qv2.r(modifierCompanion, 16.0f, 8.0f, 16.0f, 4.0f),
                ct1.a(composer, R.color.text_primary),
                0L, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyles.f.c,
                composer, 6, 0, 65528,
            )

            vy3.a(composer, wa7(1.0f, true))

            val closeIcon = hq1.a()
            val iconColor = ct1.a(composer, R.color.text_primary)
            // Shifting by 9 moves onBack's bits 13-15 into 4-6, which 0x70 picks for the icon
            // button, and onDone's bits 16-18 into 7-9, which 0x380 picks for paddedLabelButton. A
            // changed onBack gives 16384 shr 9 = 32.
            val shiftedDirty = dirty shr 9
            iconActionButton(
                closeIcon,
                onBack,
                null, null, false, null,
                iconColor,
                composer,
                shiftedDirty and 0x70,
                60,
            )
            composer.T(true)

            pdc.b(
                "Select topics, profiles, and websites you don't want to see",
                qv2.r(modifierCompanion, 16.0f, 8.0f, 16.0f, 4.0f),
                ct1.a(composer, R.color.text_primary),
                0L, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyles.i.d,
                composer, 6, 0, 65528,
            )

            // dirty and 0xe passes state's bits to zx2.b unchanged, alongside the fixed 0x6c00.
            zx2.b(
                state,
                null, null,
                "feed tuning content",
                v42.b(815588505, FeedTuningContent(topics, onToggle, onRetry), composer),
                composer,
                (dirty and 0xe) or 0x6c00,
                6,
            )

            vy3.a(composer, wa7(1.0f, true))

            // The label is Done! after a completed update, Try again after a failed one, and
            // Update in every other state.
            val modeButtonTitle = when (state) {
                FeedState.UpdateFeedComplete -> "Done!"
                FeedState.UpdateFeedError -> "Try again"
                else -> "Update"
            }
            // Passed next to a flag that is true only in DataResults, UpdateFeedComplete and
            // UpdateFeedError, so while loading that flag is false.
            val loadingState = state == FeedState.UpdateFeedLoading

            paddedLabelButton(
                modeButtonTitle,
                null,
                onDone,
                wlb.d(wlb.c(modifierCompanion, 1.0f), 36.0f),
                loadingState,
                state == FeedState.DataResults || state == FeedState.UpdateFeedComplete || state == FeedState.UpdateFeedError,
                0.0f, null, null,
                composer,
                (shiftedDirty and 0x380) or 0xc00,
                930,
            )
            composer.T(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.V()
        if (scope != null) {
            scope.d = { restartComposer, _ ->
                TuneFeedScreen(state, topics, onToggle, onRetry, onBack, onDone, restartComposer, changed or 1)
            }
        }
    }
}
