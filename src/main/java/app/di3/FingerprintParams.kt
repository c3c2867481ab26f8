package app.di3

import zone.bi.mobile.fingerprint.api.ParameterType

/** The device parameters that a [Resolver] is asked to collect. */
data class FingerprintParams(val parameters: List<ParameterType>)
