package core

import spay.sdk.util.AmountFormatter

/** The amount with its thousands grouped, as the SDK's screens show it; no amount, no text. */
fun Long?.formatAmount(): String = this?.let(AmountFormatter::format).orEmpty()
