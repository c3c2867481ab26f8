/*
 * Swipe-to-refresh listener that calls a stored function reference on each refresh.
 */
package ru.dalvoza.favorites.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.reflect.KFunction

class FavoriteListsRefreshDispatcher(
    handler: FunctionReferenceImpl,
    val listId: Int
) : SwipeRefreshLayout.OnRefreshListener {
    val handler: KFunction<*> = handler

    override fun onRefresh() {
        when (listId) {
            // Every branch casts the handler to a no-argument function and calls it, so listId
            // does not change what runs. The cast fails if the reference takes arguments.
            0 -> (handler as Function0<*>).invoke()

            1 -> (handler as Function0<*>).invoke()

            2 -> (handler as Function0<*>).invoke()

            else -> (handler as Function0<*>).invoke()
        }
    }
}
