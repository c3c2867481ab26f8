package app.di3

import spay.sdk.internal.SPayDataContract

/**
 * Only holds its dependencies; it declares no members of its own.
 */
class SPayViewModel(
    val sPayRepository: PaymentApi,
    val sPayStorage: SessionStore,
    val sPaySdkReducer: ActionHandler,
    val sPayDataContract: SPayDataContract
)
