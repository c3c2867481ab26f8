/*
 * Adapts a swipe-to-refresh gesture to a stored function reference, cast to a no-argument function
 * and invoked. Every type value, including unexpected ones, reaches the same invocation, so type
 * changes nothing.
 */
package ru.dalvoza.favorites.list.details

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.internal.FunctionReferenceImpl

class RefreshListenerAdapter(
    private val handler: FunctionReferenceImpl,
    private val type: Int
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Shared by several screens; each one refreshes through its own function reference
        when (type) {
            0 -> (handler as Function0<*>).invoke()
            1 -> (handler as Function0<*>).invoke()
            2 -> (handler as Function0<*>).invoke()
            else -> (handler as Function0<*>).invoke()
        }
    }
}
