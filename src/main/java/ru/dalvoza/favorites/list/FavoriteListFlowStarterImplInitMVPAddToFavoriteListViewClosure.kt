/*
 * When invoked, reads "product_id" from the host fragment's arguments and reports it to the
 * starter's callback; null arguments, id or callback skip the call.
 */
package ru.dalvoza.favorites.list

internal class FavoriteListFlowStarterImplInitMVPAddToFavoriteListViewClosure(private val starter: FavoriteListFlowStarterImpl) : () -> Unit {
    override fun invoke() {
        starter.hostFragment.arguments?.getString("product_id")?.let {
            starter.callback?.onProductAdded(it)
        }
    }
}
