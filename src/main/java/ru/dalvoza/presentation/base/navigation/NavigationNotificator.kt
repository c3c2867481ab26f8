package ru.dalvoza.presentation.base.navigation

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import app.push.ScreenOpenReason
import ru.dalvoza.presentation.base.navigation.deep.EmployeeParamKeys

class NavigationNotificator {
    val tabSwitches = PublishSubject.create<NavigationEvent.TabEvent>()
    /**
     * Keeps each deep link for five seconds, so a screen that subscribes just after the link
     * arrived (the app's start) still gets it.
     */
    val deepLinks = ReplaySubject.createWithTime<NavigationEvent>(5L, TimeUnit.SECONDS, Schedulers.computation())

    fun switchTab(tab: String, source: ScreenOpenReason) {
        tabSwitches.onNext(
            NavigationEvent.TabEvent.SwitchTab(
                tab,
                source,
            )
        )
    }

    fun switchTabDefault(tabName: String) {
        switchTab(tabName, ScreenOpenReason.UnspecifiedReason)
    }


    fun handleDeepLink(uri: Uri, parameter: String?) {
        // The first key present in the URI supplies the employee id; with no match the link is
        // treated as unknown.
        val employeeId = EmployeeParamKeys.keys.mapNotNull { uri.getQueryParameter(it) }.firstOrNull()
        val navigationEvent = if (employeeId != null) {
            NavigationEvent.DeepLink.EmployeeDeepLink(employeeId, uri, parameter)
        } else {
            NavigationEvent.DeepLink.UnknownDeepLink(uri, parameter)
        }
        deepLinks.onNext(navigationEvent)
    }

    fun observeDeepLinks(): Observable<NavigationEvent> {
        // Only deep link events pass; those of the last five seconds are replayed to a new observer.
        return deepLinks.hide().filter { event: NavigationEvent -> event is NavigationEvent.DeepLink }
    }
}
