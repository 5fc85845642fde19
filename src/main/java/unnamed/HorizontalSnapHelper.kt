package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class HorizontalSnapHelper : androidx.recyclerview.widget.y() {
    public var helper: androidx.recyclerview.widget.d0? = null

    public override fun c(
        layoutManager: RecyclerView.o,
        target: View
    ): IntArray? {
        // Only out[0] is filled; out[1] always stays 0.
        val out = IntArray(2) { 0 }
        if (layoutManager.f()) {
            // The helper is created on first use and then kept, and both overrides share it.
            val helper = this.helper ?: androidx.recyclerview.widget.b0(layoutManager)
                .also { this.helper = it }
            out[0] = helper.e(target) - helper.k()
        } else {
            Log3.report("Vertical linear layout managers are not supported")
            return null
        }
        return out
    }

    public override fun e(layoutManager: RecyclerView.o): View? {
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.f()) {
                val helper: androidx.recyclerview.widget.d0 = this.helper ?: androidx.recyclerview.widget.b0(layoutManager)
                .also { this.helper = it }
                val firstChild = layoutManager.U0()
                val isLastItemVisible = layoutManager.V0() == layoutManager.H() - 1
                // There is no snap view when U0() gives NO_POSITION or V0() equals H() - 1.
                if (firstChild != RecyclerView.NO_POSITION && !isLastItemVisible) {
                    val view = layoutManager.s(firstChild)
                    // The first child is chosen only if helper.b(view) is positive and at least
                    // half of helper.c(view). Otherwise the next position's view is returned.
                    if (helper.b(view) >= helper.c(view) / 2 && helper.b(view) > 0) {
                        return view
                    } else if (layoutManager.V0() == layoutManager.H() - 1) {
                        return null
                    } else {
                        return layoutManager.s(firstChild + 1)
                    }
                } else {
                    return null
                }
            } else {
                Log3.report("Vertical linear layout managers are not supported")
                return null
            }
        } else if (layoutManager.g()) {
            return androidx.recyclerview.widget.y.i(layoutManager, k(layoutManager))
        } else if (layoutManager.f()) {
            return androidx.recyclerview.widget.y.i(layoutManager, j(layoutManager))
        } else {
            return null
        }
    }

}
