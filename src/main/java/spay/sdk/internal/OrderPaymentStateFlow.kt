/*
 * Maps each plan response from a state flow into a PaymentState for the order screen. As side
 * effects, it writes the title text and initial payment amount into the view model. The branch
 * depends on whether the plan has a count and payments, and whether the edit-by-user mode is
 * supported.
 */
package spay.sdk.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.R
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.util.AmountFormatter
import app.di3.OtpErrorMessages
import app.di3.UiText

internal class OrderPaymentStateFlow(
    private val upstream: StateFlow<PaymentPlanBnplResponseBody?>,
    private val viewModel: OrderFragmentViewModel,
) : Flow<OrderFragmentViewModel.PaymentState> {

    override suspend fun collect(collector: FlowCollector<OrderFragmentViewModel.PaymentState>) {
        upstream
            .collect { data ->
                val paymentState = if (data?.graphBnpl?.count != null && data.graphBnpl?.payments != null && viewModel.editProfileManagerHolder.editProfileManager?.isSupported(EditProfileRouter.Mode.BY_USER) == true) {
                    viewModel.paidBnplTitleType.value = OtpErrorMessages.textOf(R.string.spay_pay_bnpl)
                    val payments = data.graphBnpl?.payments!!
                    // The first payment's amount becomes the initial payment; an empty payment
                    // list makes this index throw.
                    val bnplCount = payments[0].amount
                    viewModel.bnplInitialPaymentAmount.value = bnplCount
                    // The title total is the sum of all payment amounts: for example, 250 and 750
                    // give 1000, shown with the order currency or an empty string if it is
                    // unknown.
                    val totalOrderSum = payments.sumOf { it.amount }
                    val currency = viewModel.paymentMethodsState.value?.orderAmount?.currency.orEmpty()
                    OrderFragmentViewModel.PaymentState(
                        titleAmount = UiText.Resource(R.string.spay_currency_pattern_from_total, listOf(AmountFormatter.format(totalOrderSum), currency)),
                        bnplPaymentsCount = payments.size.toString(),
                        bnplInitialPaymentAmount = bnplCount,
                        enableBnplLayout = true,
                        bnplUrl = data.buttonBnpl,
                    )
                } else if (data?.graphBnpl?.count != null && data.graphBnpl?.payments != null && viewModel.editProfileManagerHolder.editProfileManager?.isSupported(EditProfileRouter.Mode.BY_USER) != true) {
                    viewModel.paidBnplTitleType.value = OtpErrorMessages.textOf(R.string.spay_pay_text)
                    viewModel.bnplInitialPaymentAmount.value = viewModel.paymentMethodsState.value?.orderAmount?.amount?.toLong() ?: 0
                    val payments = data.graphBnpl?.payments!!
                    val totalOrderSum = payments.sumOf { it.amount }
                    val currency = viewModel.paymentMethodsState.value?.orderAmount?.currency.orEmpty()
                    OrderFragmentViewModel.PaymentState(
                        titleAmount = UiText.Resource(R.string.spay_currency_pattern_from_total, listOf(AmountFormatter.format(totalOrderSum), currency)),
                        enableBnplLayout = false,
                        bnplUrl = data.buttonBnpl,
                    )
                } else {
                    viewModel.paidBnplTitleType.value = OtpErrorMessages.textOf(R.string.spay_pay_text)
                    viewModel.bnplInitialPaymentAmount.value = viewModel.paymentMethodsState.value?.orderAmount?.amount?.toLong() ?: 0
                    OrderFragmentViewModel.PaymentState()
                }
                // Emits once per upstream value, after the view model fields have been updated.
                collector.emit(paymentState)
            }
    }
}
