package app.di3

import spay.sdk.internal.SPayDataContract

/**
 * Adds nothing beyond holding the repository and data contract.
 */
internal class SPayInteractorHolder(
    val sPayRepository: PaymentApi,
    val sPayDataContract: SPayDataContract,
)
