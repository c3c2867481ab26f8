/*
 * One-method interface through which the screen gets its component factory.
 */
package shopdetail

import ru.dalvoza.detail.presentation.ShopDetailComponentImpl

/** What ShopDetailFragment reads of its graph: the factory of its component. */
interface ShopDetailDiComponent {
    fun componentFactory(): ShopDetailComponentImpl.Factory
}
