/*
 * Sends a profile-tab screen-view event to analytics through the tab notifier and stays subscribed
 * while the calling coroutine runs.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import app.analytics.events.ScreenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.rx2.asFlow
import ru.dalvoza.analytics.constants.AnalyticsScreen

/**
 * Отслеживание открытий экрана профиля для аналитики.
 */
internal class NewProfileStoreFactoryBootstrapperInvokeClosure3(
    private val factory: NewProfileStoreFactory,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The lambda turns the notifier's reason into a ScreenView for the PROFILE screen, and
        // collect() with no action only drains the stream.
        factory.tabScreenAnalyticsNotifier.notifyAnalyticsAboutTab("PROFILE") { reason ->
            ScreenView.Factory.fromScreen(AnalyticsScreen.PROFILE, reason)
        }.asFlow().collect()
    }
}
