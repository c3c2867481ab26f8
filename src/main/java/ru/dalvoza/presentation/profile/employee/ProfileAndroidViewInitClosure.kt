package ru.dalvoza.presentation.profile.employee

// Asks the presenter to load the user with the initial strategy.
internal class ProfileAndroidViewInitClosure(private val view: ProfileAndroidView) : () -> Unit {
    /**
     * Runs synchronously and reads view.presenter at call time, so the presenter must already be
     * set.
     */
    override fun invoke() {
        view.presenter.getUser(ProfileContract.Presenter.GetUserStrategy.INITIAL)
    }
}
