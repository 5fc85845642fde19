/*
 * Base for dialog fragments that show a Compose tree as their UI. Subclasses supply only
 * content(). onCreateDialog builds a frameless dialog that resizes for the soft keyboard and uses
 * a custom window animation. onCreateView hosts content() in a ComposeView. Both methods are
 * final, so the window setup cannot be overridden.
 */
package unnamed

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.flipboard.ui.core.R
import java.util.Objects

abstract class ComposeDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog runs, because the theme read
        // there comes from this call.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_DialogWhenLarge_NoActionBar)
    }

    abstract fun content(): @Composable () -> kotlin.Unit

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requireContext = requireContext()
        val theme = theme
        val composeDialog = ComposeDialog(requireContext, theme)
        // A touch outside the window cancels the dialog.
        composeDialog.setCanceledOnTouchOutside(true)
        composeDialog.window?.apply {
            // With ADJUST_RESIZE the window shrinks when the keyboard opens instead of being
            // covered by it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        composeDialog.window?.attributes?.apply {
            windowAnimations = R.style.ComposeModalDialogAnimation
        }
        return composeDialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(Objects.requireNonNull(requireContext())).apply {
            // content() is called again each time the view is recreated, for example after a
            // configuration change.
            setContent(content())
        }
    }

    class ComposeDialog(context: Context, theme: Int) : AppCompatDialog(context, theme)
}
