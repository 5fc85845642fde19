package unnamed

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import flipboard.core.R

/**
 * Override settings for the Flint ad service. Each stored value is nullable, and null means no
 * override.
 */
object FlintOverrides {
    const val DEFAULT_BASE_URL = "https://ads.example"
    /**
     * Insertion-ordered, so the base URL dialog lists these URLs in this order.
     */
    val DEFAULT_BASE_URLS = linkedSetOf(DEFAULT_BASE_URL, "https://ads-beta.example")

    private var baseUrlOverride by NullizeDelegate<String?>(ProviderLambdas(1))
    private var baseUrlCustomOverrides by NullizeDelegate<Set<String>?>(FlintOverridesLambdas(0))
    private var adOverride by NullizeDelegate<String?>(DefaultsLambdas(2))
    private var orderOverride by NullizeDelegate<String?>(ValueLambdas(1))

    /**
     * Falls back to DEFAULT_BASE_URL whenever no override is stored.
     */
    @JvmStatic
    val baseUrl: String
        get() = baseUrlOverride ?: DEFAULT_BASE_URL

    val adOverride_internal: String?
        get() = adOverride

    val orderOverride_internal: String?
        get() = orderOverride

    @JvmStatic
    fun showAdOverrideDialog(onChanged: () -> Unit, context: Context) {
        val view = View.inflate(context, R.layout.dialog_edit_text, null)
        val editView = view.findViewById(R.id.dialog_edit_text_input) as EditText
        // Prefills the current override and selects it so typing replaces it; a null override
        // leaves the field empty.
        editView.setText(adOverride_internal)
        editView.selectAll()

        val builder = AlertDialogBuilder(context, 0).withTitle("Enter ad override")
            .setView(view)
            .setPositiveButton(R.string.confirm_button, EditTextSaveListener(editView, onChanged))
            .setNegativeButton(R.string.cancel_button, null)
        builder.setNeutralButton(R.string.remove_button, AdRemoveListener(onChanged))
        val dialog: Dialog = builder.create()
        val window: Window? = dialog.window
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog.show()
        // Focus is requested after show, so with SOFT_INPUT_STATE_VISIBLE on the window the
        // keyboard opens on this field.
        editView.requestFocus()
    }

    @JvmStatic
    fun showOrderOverrideDialog(onChanged: () -> Unit, context: Context) {
        val view = View.inflate(context, R.layout.dialog_edit_text, null)
        val editView = view.findViewById(R.id.dialog_edit_text_input) as EditText
        // Shows a numeric keyboard for the order value.
        editView.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        editView.setText(orderOverride_internal)
        editView.selectAll()

        val builder = AlertDialogBuilder(context, 0).withTitle("Enter order override")
            .setView(view)
            .setPositiveButton(R.string.confirm_button, OrderSaveListener(editView, onChanged))
            .setNegativeButton(R.string.cancel_button, null)
        builder.setNeutralButton(R.string.remove_button, ConfirmClickListener2(onChanged))
        val dialog: Dialog = builder.create()
        val window: Window? = dialog.window
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        editView.requestFocus()
    }

    fun showBaseUrlOverrideDialog(context: Context, cb: BaseUrlCallback)  {
        // Built as a set, so a custom URL equal to a default one appears only once. The first
        // entry and the last entry are labels, not plain URLs.
        val items = mutableSetOf<String>().apply {
            add("(Follow app default):\n$DEFAULT_BASE_URL")

            baseUrlCustomOverrides?.also { s ->
                addAll(s)
            }

            addAll(DEFAULT_BASE_URLS)

            add("(Add custom URL…)")
        }.toTypedArray()

        val selectedItem = SectionOptions()
        // Index 0 is the follow-default entry. An override that is not in the list gives -1, which
        // preselects no item.
        selectedItem.selectedIndex = if (baseUrlOverride == null) 0 else items.indexOf(baseUrlOverride)

        val builder = AlertDialogBuilder(context, 0).withTitle("Override Flint base URL")
        builder.setSingleChoiceItems(items, selectedItem.selectedIndex, BaseUrlSelectListener(selectedItem, items, context, cb))
        builder.setPositiveButton(R.string.done_button, BaseUrlDoneListener(selectedItem, items, cb)).setNegativeButton(R.string.cancel_button, null)
            .setNeutralButton("Reset", ResetListener(cb))
            .show()
    }
}
