/*
 * Maps each domain SubscriptionType onto the same-named SubscriptionApi.Type, and the when has no
 * else branch.
 */
package ru.dalvoza.data.profile.subscriptions

import ru.dalvoza.domain.profile.subscriptions.SubscriptionType

fun toApiType(type: SubscriptionType) = when (type) {
    SubscriptionType.SMS -> SubscriptionApi.Type.SMS
    SubscriptionType.EMAIL -> SubscriptionApi.Type.EMAIL
    SubscriptionType.PUSH -> SubscriptionApi.Type.PUSH
}
