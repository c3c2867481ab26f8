/*
 * Implements SubscriptionDataSource on top of SubscriptionApi. Each operation maps the domain
 * SubscriptionType to its API value, hands the API call to network.prepareRequest, and wraps the
 * result in an RxJava operator. subscribe, unsubscribe and unsubscribeAll report only completion
 * or error. getStatus converts each returned entry into a SubscriptionItem.
 */
package ru.dalvoza.data.profile.subscriptions

import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleMap
import app.subscription.SubscriptionDataSource
import app.subscription.SubscriptionItem
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

class SubscriptionRepository(
    private val network: Network,
    private val subscriptionApi: SubscriptionApi
): SubscriptionDataSource {

    override fun subscribe(type: SubscriptionType, subscriptionId: String): CompletableFromSingle<*> {
        // Completes when the prepared Single succeeds, discarding its value, and passes its error
        // on otherwise.
        return CompletableFromSingle(network.prepareRequest(
            subscriptionApi.subscribe(
                type = type.api,
                subscriptionId = subscriptionId
        )))
    }

    override fun getStatus(type: SubscriptionType): SingleMap<*, List<SubscriptionItem>> {
        return SingleMap(network.prepareRequest(
            subscriptionApi.getStatus(type.api)
        )) { items ->
            items.map {
                // The API's subscribed flag becomes active, and the other fields carry over by
                // name.
                SubscriptionItem(
                    id = it.id,
                    name = it.name,
                    description = it.description,
                    active = it.subscribed,
                )
            }
        }
    }

    override fun unsubscribe(type: SubscriptionType, subscriptionId: String): CompletableFromSingle<*> {
        return CompletableFromSingle(network.prepareRequest(
            subscriptionApi.unsubscribe(
            type = type.api,
            subscriptionId = subscriptionId,
        )))
    }

    override fun unsubscribeAll(type: SubscriptionType): CompletableFromSingle<*> {
        return CompletableFromSingle(network.prepareRequest(
            subscriptionApi.unsubscribeAll(type.api)
        ))
    }

    /**
     * Extension property, so each call site can write type.api instead of calling toApiType
     * directly.
     */
    private val SubscriptionType.api get() = toApiType(this)
}
