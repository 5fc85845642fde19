/*
 * Handles the positive button of the remove dialog. It asks FavoritesManager to remove the section
 * on the io scheduler and delivers the result on the main thread, bound to the holder's activity.
 * Success goes to RemoveSuccessListener and failure to RemoveErrorListener.
 */
package flipboard.gui.board

import unnamed.subscribeQuietly
import unnamed.findActivity
import flipboard.io.FavoritesManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.service.Section
import unnamed.DialogListener
import unnamed.LifecycleBinder
import androidx.fragment.app.DialogFragment

/**
 * Remove item from user's home.
 */
class RemoveFromHomeFragment(val section: Section, val holder: FavoritesReorderSheet.ReorderAdapter.ItemHolder, val sheet: FavoritesReorderSheet) :
    DialogListener() {
    override fun onPositiveButtonClicked(dialogFragment: DialogFragment) {
        val removal = FavoritesManager.removeFavorite(section, "carousel").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val bound = LifecycleBinder.bindToActivity(removal, holder.itemView.findActivity())
        val onSuccess = RemoveSuccessListener(section, sheet)
        val onError = RemoveErrorListener(section, sheet)
        bound.doOnNext(onSuccess).doOnError(onError).subscribeQuietly()
    }
}
