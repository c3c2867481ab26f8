/*
 * Exposes a payment API and an action handler as read-only properties, with no behaviour.
 */
package app.di3


class SPayViewModel2(val sPayRepository: PaymentApi, val sPaySdkReducer: ActionHandler)
