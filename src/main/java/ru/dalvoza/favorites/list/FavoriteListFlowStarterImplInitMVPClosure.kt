/*
 * Returns the host fragment's "product_id" argument, or null when the arguments or that key are
 * absent.
 */
package ru.dalvoza.favorites.list

internal class FavoriteListFlowStarterImplInitMVPClosure(private val starter: FavoriteListFlowStarterImpl) : () -> String? {
    override fun invoke(): String? = starter.hostFragment.arguments?.getString("product_id")
}
