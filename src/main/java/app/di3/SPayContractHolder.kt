package app.di3

import spay.sdk.internal.SPayDataContract

/**
 * Wraps the data contract so it can be passed on as one dependency.
 */
class SPayContractHolder(val sPayDataContract: SPayDataContract)
