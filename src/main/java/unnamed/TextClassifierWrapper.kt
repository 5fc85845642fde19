/*
 * Runs Android text classification for a selected range and feeds the result into a context menu.
 * classifyText, suggestSelection and generateLinks ignore empty text or collapsed ranges;
 * otherwise they run a block in the stored coroutine context. classifyTextInternal stores one
 * result, tagged with its text and selection, in a state holder. Reads and writes of that cache go
 * through the mutex signal, and addActionItems turns a matching cached result into menu items
 * placed around the caller's defaults.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import androidx.compose.ui.text.TextRange
import kotlin.coroutines.CoroutineContext

class TextClassifierWrapper
/** Provides APIs for text classification and smart selection.
 */
constructor(
        private val coroutineScope: CoroutineContext,
        private val context: Context,
        private val dispatcher: TextActionDispatcher,
        private val localePreferences: AppLocaleList?,
) : ContextMenuState {
    private val lock = Any()

    private var textClassifier: TextClassifier? = null
    // Guards cachedClassification. classifyTextInternal waits for it, while addActionItems only
    // tries it and gives up when it is held.
    private val mutex: ResettableSignal = SdkInitializer.newDisabledHolder()
    private val cachedClassification =
            StateFlows.newState<TextClassificationResult?>(null)

    override suspend fun classifyText(sequence: String, range: Long) {
        if ((sequence.isEmpty() || TextRanges.isCollapsed(range))) return

        CoroutineBuilders.runWithContext(
                coroutineScope,
                ClassifierBlock(
                        this,
                        SelectionBlock(range, null, this, sequence),
                        null,
                ),
        )
    }

    override suspend fun suggestSelection(sequence: String, range: Long) {
        if ((sequence.isEmpty() || TextRanges.isCollapsed(range))) return

        CoroutineBuilders.runWithContext(
                coroutineScope,
                ClassifierBlock(
                        this,
                        SelectionBlock(range, null, this, sequence),
                        null,
                ),
        )
    }

    override suspend fun generateLinks(sequence: CharSequence, range: Long): Any? {
        if ((sequence.isEmpty() || TextRanges.isCollapsed(range))) return null
        return CoroutineBuilders.runWithContext(
                coroutineScope,
                ClassifierBlock(
                        this,
                        LinkGenerationBlock(range, null, this, sequence),
                        null,
                ),
        )
    }

    fun addActionItems(scope: ContextMenuScope, sequence: String, range: Long, addItems: MenuContentBuilder) {
        // Uses the cached classification only if it was made for exactly this text and start/end
        // range. A busy signal or a mismatch yields null, and then only the default items are
        // added.
        val classification: TextClassification? =
                if (mutex.tryAcquire()) {
                    cachedClassification.value
                            .let {
                                if ((it != null && TextRange(TextRanges.start(range), TextRanges.end(range)) == it.selection && sequence == it.text)) {
                                    it.textClassification
                                } else {
                                    null
                                }
                            }
                            .also { mutex.release(null) }
                } else {
                    null
                }

        if (classification == null) {
            addItems(scope)
            return
        }

        // The first classification action goes before the default items, the others after them.
        val empty = classification.actions.isEmpty()
        if (!empty) {
            ClassificationMenuItem(lock, classification, index = 0).run {
                scope.items.add(this)
            }
        } else if (classification.icon != null || !TextUtils.isEmpty((classification.label))) {
            // Reached only when there are no actions but an icon or label exists; the fallback
            // item at index -1 also needs an intent or click listener.
            if (classification.intent != null || (classification.onClickListener != null)) {
                ClassificationMenuItem(lock, classification, index = -1).run {
                    scope.items.add(this)
                }
            }
        }

        addItems(scope)

        // Example: with three actions the menu gets action 0, then the default items, then actions
        // 1 and 2. Index 0 is skipped here because it was added above.
        classification.actions.also { actions ->
            for (i in actions.indices) {
                actions[i].run {
                    if (i > 0) {
                        ClassificationMenuItem(lock, classification, i).run {
                            scope.items.add(this)
                        }
                    }
                }
            }
        }
    }

    suspend fun classifyTextInternal(
        sequence: CharSequence,
        range: Long,
        textClassifier: TextClassifier,
    ) {
        // Returns early when the cache already holds a result for this text and range; the finally
        // block releases the signal on that return too.
        mutex.acquire()
        try {
            cachedClassification.value
                    .let {
                        if ((it != null && TextRange(TextRanges.start(range), TextRanges.end(range)) == it.selection && sequence == it.text)) {
                            return
                        } else it
                    }
        } finally {
            mutex.release(null)
        }

        // The classifier call runs without holding the signal, so the menu can still read the
        // older cache meanwhile. The request uses min and max, so a backward selection still gives
        // ordered indices.
        val classificationResult =
                textClassifier.let { classifier ->
                    classifier.classifyText(
                            TextClassification.Request.Builder(
                                            sequence,
                                            TextRanges.getMin(range),
                                            TextRanges.getMax(range)
                                    )
                                    .setDefaultLocales(buildLocaleList())
                                    .build()
                    )
                }

        mutex.acquire()
        try {
            // Stores the range as start/end, the same form the lookups compare against.
            cachedClassification.value =
                    TextClassificationResult(
                            sequence,
                            TextRange(TextRanges.start(range), TextRanges.end(range)),
                            classificationResult,
                    )
        } finally {
            mutex.release(null)
        }
    }

    // Uses every app-preferred locale, in order, when preferences are given. Otherwise it falls
    // back to the first current platform locale.
    fun buildLocaleList(): LocaleList {
        return localePreferences?.run {
            LocaleList(*map { it.platformLocale }.toTypedArray())
        } ?: LocaleList(
            PlatformLocales.delegate.getCurrent().locales[0].platformLocale,
        )
    }
}
