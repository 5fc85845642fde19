package unnamed

/** A view whose content runs only while it is on screen; turned on and off as pages come and go. */
interface ActivatablePager {
    /** Returns the state now in force. */
    fun updateActive(activate: Boolean): Boolean
}
