package ru.dalvoza.domain

import app.delivery.options.DeliveryOption
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel

internal class NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure(
    private val intent: NavigationGroupIntent,
    private val executor: NavigationGroupStoreFactory.ExecutorImpl,
    private val factory: NavigationGroupStoreFactory,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The argument must be a String token; any other type throws ClassCastException.
        val token = p1 as String
        val url = "https://$token"
        // This closure is valid only for GoTo intents; any other intent fails the cast.
        val entry = (intent as NavigationGroupIntent.GoTo).entry
        val label = if (entry.authenticationRequired) {
            // Entries that require authentication open the web view with the standard delivery
            // option, which signs the customer in (this app's type is always CUSTOMER).
            NavigationGroupLabel.GoTo(
                entry = entry,
                serverUrl = url,
                webViewAuthType = DeliveryOption.StandardOption,
            )
        } else {
            // Other entries open the web view with the pickup delivery option (no sign-in).
            NavigationGroupLabel.GoTo(
                entry = entry,
                serverUrl = url,
                webViewAuthType = DeliveryOption.PickupOption,
            )
        }

        executor.publishLabel(
            label = label
        )
    }
}
