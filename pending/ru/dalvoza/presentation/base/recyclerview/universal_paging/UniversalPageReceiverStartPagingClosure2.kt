package ru.dalvoza.presentation.base.recyclerview.universal_paging

/**
 * Retries the last requested page, counting the attempt.
 */
internal class UniversalPageReceiverStartPagingClosure2(val receiver: UniversalPageDataSource) : () -> Unit {
    override fun invoke() {
        receiver.retryCount++
        receiver.dispatchPage(receiver.loadPageCallback)
    }

}
