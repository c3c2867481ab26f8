/*
 * These are the prolong screen's UI models: a loading placeholder, an error with a retry callback,
 * or a ready list whose callbacks carry the user's choices back.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

sealed class ProlongScreenModel {

    object LoadingModel : ProlongScreenModel()

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ProlongScreenModel()

    data class Ready(
        val prolongTimeList: List<ProlongTime>,
        val selectedItem: ProlongTime,
        val onProlongTimeClick: (ProlongTime) -> Unit,
        val onProlongOrder: (ProlongTime) -> Unit,
    ) : ProlongScreenModel()
}
