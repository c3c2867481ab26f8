/*
 * RxJava Action whose kind decides how target is read: 0 treats it as a ProfileView and calls
 * onLoggedOut, and any other kind treats it as a ProfilePresenter, resets lastStrategy to NONE and
 * hides progress.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.functions.Action

class ProfileActionRunnable(val target:Any, val kind:Int): Action{
    override fun run() {
        when(kind) {
            0 -> {
                (target as ProfileView).onLoggedOut()
            }
            else -> {
                (target as ProfilePresenter).apply {
                    lastStrategy = ProfileContract.Presenter.GetUserStrategy.NONE
                    view.hideProgress()
                }
            }
        }
    }
}
