/*
 * Runs when the dialog is confirmed. The delete request runs on the io scheduler, is tied to the
 * fragment's lifecycle and reports back on the main thread. On success it replays every deleted
 * favourite through the fragment's own REQUEST_DELETE result handling, so the list is updated the
 * same way as after a delete on a detail screen. It then hands over to the fragment's back
 * handling.
 */
package com.drarezo.favorites

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.branoro.connect.R
import com.drarezo.http.result.Result
import com.drarezo.http.rx.McObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The delete dialog's confirm button: deletes the favourites on the server, then takes each off
 * the list the way a detail screen's delete result does and leaves selection mode.
 */
class DeleteClickListener(
    private val fragment: FavoritesListFragment,
    private val ids: Array<String>,
    private val favorites: Array<out Favorite>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // ids are what the server deletes, while the Favorite objects are what the list removes,
        // so both arrays should describe the same rows.
        Favorites.getInstance(fragment.requireContext())
            .delFavorite(*ids)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { fragment.showLoading() }
            .compose(fragment.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : McObserver<Result<*>>(fragment.context) {
                override fun onSuccess(t: Result<*>?) {
                    fragment.showTips(2, fragment.getString(R.string.p_favorites_delete_success))
                    favorites.forEach {
                        // Each favourite is passed as a "favorite" extra in a fresh Intent, so
                        // three deleted favourites mean three result calls.
                        fragment.onActivityResult(FavoritesListFragment.REQUEST_DELETE, Activity.RESULT_OK, Intent().putExtra("favorite", it))
                    }
                    fragment.onBackPressed()
                }

                override fun onFailed(e: Throwable?) {
                    // On failure only the loading tip is hidden, and the list and selection stay
                    // as they were.
                    fragment.hideTipsDialog()
                }
            })
    }
}
