/*
 * Builds merchant info from each card-list response, wrapping the merchant name as plain text and
 * passing the logo URL through unchanged.
 */
package spay.sdk.internal

import app.di3.UiText
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ListOfCardsResponseBody

internal class MerchantInfoCollector(private val collector: FlowCollector<OrderFragmentViewModel.MerchantInfo>) :
    FlowCollector<ListOfCardsResponseBody> {

    override suspend fun emit(value: ListOfCardsResponseBody) {
        // A null name becomes empty text instead of null.
        val merchantName = UiText.Text(
            value.merchantName ?: ""
        )
        collector.emit(
            OrderFragmentViewModel.MerchantInfo(
                merchantName,
                value.merchantLogoUrl
            )
        )
    }
}
