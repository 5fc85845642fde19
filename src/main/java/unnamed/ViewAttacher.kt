package unnamed

import android.view.View

interface ViewAttacher {

    fun attach(view: View): AttachResult

    // Holds the shared default implementation
    class Defaults {
        companion object {
            /**
             * A single DefaultViewAttacher instance shared by every caller.
             */
            val instance = DefaultViewAttacher()
        }
    }
}
