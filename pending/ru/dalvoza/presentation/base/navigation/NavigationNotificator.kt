package ru.dalvoza.presentation.base.navigation

import android.net.Uri
import io.reactivex.internal.operators.observable.c0_2
import io.reactivex.internal.operators.observable.o_2
import io.reactivex.internal.operators.observable.t_2
import io.reactivex.internal.operators.observable.v_2
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.push.ScreenOpenReason
import ru.dalvoza.presentation.base.navigation.deep.EmployeeParamKeys
import yh.g_2

class NavigationNotificator {
    val tabSwitches = PublishSubject.create<NavigationEvent.TabEvent>()
    val deepLinks = io.reactivex.subjects.a_2<NavigationEvent>()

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
        val employeeId = EmployeeParamKeys.mapNotNull { uri.getQueryParameter(it) }.firstOrNull()
        val navigationEvent = if (employeeId != null) {
            NavigationEvent.DeepLink.EmployeeDeepLink(employeeId, uri, parameter)
        } else {
            NavigationEvent.DeepLink.UnknownDeepLink(uri, parameter)
        }
        deepLinks.onNext(navigationEvent)
    }

    fun observeDeepLinks(): t_2<NavigationEvent> {
        // Only deep link events pass, then a five second timed operator is applied
        val deepLinkEvents = o_2(v_2(deepLinks)) { event: NavigationEvent -> event is NavigationEvent.DeepLink }
        val flowable: g_2<NavigationEvent> = c0_2(deepLinkEvents, ei.a_2.d_2<NavigationEvent>()).v()
        // A five second timed operator is applied to the combined stream.
        val timed = wh.a_2<NavigationEvent>(null, 5L, TimeUnit.SECONDS, ki.a_2.b).h(flowable) as g_2<NavigationEvent>
        return t_2(timed)
    }
}
