package spay.sdk.internal

import app.di3.UiText
import spay.sdk.domain.model.response.BnplButtonData

/**
 * The instalment button of the order screen: the plan's button, whether the customer has turned
 * the instalments on (null while the plan offers none), and the line shown under it when on.
 */
internal data class BnplState(
    val bnpl: BnplButtonData?,
    val isBnplSelected: Boolean?,
    val isVisible: Boolean,
    val numOfPayments: String? = null,
    val paymentAmount: String? = null,
    val text: UiText? = null,
)
