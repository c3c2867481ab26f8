/*
 * Compares two lists as sets, so element order and repeated entries never change the result.
 */
package callables

import java.util.concurrent.Callable

/**
 * A deferred comparison of two carts (kind 3, as the cart restore after sign-in asks for it): true
 * when the product and size entries of the two differ, whatever their order.
 */
class IndexedCallable(
    private val kind: Int,
    private val before: List<*>,
    private val after: List<*>,
) : Callable<Boolean> {
    /**
     * For example, [a, b] against [b, a, a] gives the same set {a, b}, so false; [a] against [a,
     * c] gives true.
     */
    override fun call(): Boolean = before.toSet() != after.toSet()
}
