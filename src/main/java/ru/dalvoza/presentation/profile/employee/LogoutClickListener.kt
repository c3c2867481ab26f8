/*
 * Debounced click handler that runs the logout use case on the io scheduler and delivers its
 * result on the ui scheduler. The use case comes from the holder in logoutEmployee.component. The
 * subscription is added to the presenter's disposables so the presenter can dispose of it with the
 * rest.
 */
package ru.dalvoza.presentation.profile.employee

import android.os.SystemClock
import android.view.View
import io.reactivex.Completable
import kotlin.jvm.internal.Ref
import ru.dalvoza.di.LogoutHolder
import ru.dalvoza.domain.auth.employee.seller.LogoutEmployee as LogoutUseCase

class LogoutClickListener(val lastClickTime: Ref.LongRef,
                          val profileView: ProfileAndroidView) : View.OnClickListener {
    override fun onClick(v: View) {
        //noinspection Duplicates
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime > lastClickTime.element) {
            // ignore further clicks for 500 ms
            lastClickTime.element = currentClickTime + 500L

            with(profileView.presenter) {
                val logoutHolder: LogoutHolder = logoutEmployee.component
                val params = LogoutUseCase.LogoutEmployeeParams(false)
                // On subscribe the view navigates to login. On completion isLoading is set to true
                // and then onLoggedOut runs. An error goes to showError through
                // SwitchMapperConsumer's accept.
                val observer = Completable.complete()
                    .andThen(logoutHolder.logout.execute(params))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnSubscribe(LogoutCompleteAction(this))
                    .doOnComplete(SetFlagAction(this))
                    .subscribe(ProfileActionRunnable(view, 0), SwitchMapperConsumer(1, ShowErrorReference(view)))
                disposables.add(observer)
            }
        }
    }
}
