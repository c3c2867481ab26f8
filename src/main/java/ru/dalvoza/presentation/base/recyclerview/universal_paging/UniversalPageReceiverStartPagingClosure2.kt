/*
 * Retries by counting the attempt on the receiver, then re-dispatching its last loadPageCallback.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

internal class UniversalPageReceiverStartPagingClosure2<T : Any>(val receiver: UniversalPageDataSource<T>) : () -> Unit {
    override fun invoke() {
        receiver.retryCount++
        receiver.dispatchPage(receiver.loadPageCallback)
    }

}
