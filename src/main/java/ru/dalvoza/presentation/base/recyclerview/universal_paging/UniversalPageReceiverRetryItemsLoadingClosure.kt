/*
 * A singleton no-op closure; invoking it does nothing.
 */
package ru.dalvoza.presentation.base.recyclerview.universal_paging

internal object UniversalPageReceiverRetryItemsLoadingClosure : () -> Unit {

    override fun invoke() = Unit
}
