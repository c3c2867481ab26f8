package ru.dalvoza.domain

import app.delivery.options.DeliveryOption
import ru.dalvoza.core.buildvars.ApplicationType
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
        // This closure is valid only for GoToEntry intents; any other intent fails the cast.
        val entry = (intent as NavigationGroupIntent.GoToEntry).entry
        val label = if (entry.isCustomer) {
            // For customer entries the application type is switched to CUSTOMER before the label
            // is built, and the standard delivery option is used.
            with(factory.applicationInfo) {
                setType(ApplicationType.CUSTOMER)
                NavigationGroupLabel.GoToWebView(
                    entry = entry,
                    url = url,
                    deliveryOption = DeliveryOption.StandardOption,
                )
            }
        } else {
            // Non-customer entries open the web view with the pickup delivery option and leave the
            // application type unchanged.
            NavigationGroupLabel.GoToWebView(
                entry = entry,
                url = url,
                deliveryOption = DeliveryOption.PickupOption,
            )
        }

        executor.publishLabel(
            label = label
        )
    }
}
