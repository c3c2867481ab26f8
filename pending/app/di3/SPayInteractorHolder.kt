package app.di3

import androidx.datastore.preferences.protobuf.f_2
import core.SPayDataContract

/**
 * Passes 0 to f_2 and adds nothing beyond holding the repository and data contract.
 */
class SPayInteractorHolder(
    val sPayRepository: PaymentApi,
    val sPayDataContract: SPayDataContract,
) : f_2(0)
