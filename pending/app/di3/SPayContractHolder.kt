package app.di3

import androidx.datastore.preferences.protobuf.f_2
import spay.sdk.internal.SPayDataContract

/**
 * Wraps the data contract so it can be passed where an f_2 is expected.
 */
class SPayContractHolder(val sPayDataContract: SPayDataContract) : f_2(0)
