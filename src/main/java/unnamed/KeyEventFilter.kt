package unnamed

import android.view.KeyEvent

class KeyEventFilter(i: Int) : BaseModifier.Node(), KeyEventReceiver {

    var onPreviewKeyListener: Function1<KeyEventWrapper, Boolean>? = null
    var onKeyListener: Function1<KeyEventWrapper, Boolean>? = null

    // Never usable: constructing without an argument always throws.
    constructor() : this(throw NullPointerException())

    /**
     * Preview dispatch consults onPreviewKeyListener and normal dispatch consults onKeyListener;
     * with no listener set, both report the event unhandled.
     */
    override fun dispatchPreviewKeyEvent(event: KeyEvent): Boolean {
        return onPreviewKeyListener?.invoke(KeyEventWrapper(event)) ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return onKeyListener?.invoke(KeyEventWrapper(event)) ?: false
    }

}
