package unnamed

import androidx.compose.ui.graphics.toAndroidRectF
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorBoundsInfo
import androidx.compose.ui.geometry.Rect

/**
 * Helper object providing a wrapper method that sets [EditorBoundsInfo] when building a [CursorAnchorInfo].
 */
internal object EditorBoundsHelper {

    fun applyEditorBounds(builder: CursorAnchorInfo.Builder, bounds: Rect) {
        // The same rectangle is used for both the editor bounds and the handwriting bounds.
        builder.setEditorBoundsInfo(
            EditorBoundsInfo.Builder()
                .setEditorBounds(bounds.toAndroidRectF())
                .setHandwritingBounds(bounds.toAndroidRectF())
                .build()
        )
    }
}
