/*
 * The three channels a subscription can use, as a plain enum with no logic.
 */
package ru.dalvoza.domain.profile.subscriptions

enum class SubscriptionType {
    SMS,
    EMAIL,
    PUSH,
}
