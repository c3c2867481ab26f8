/*
 * Kotlin property reference for Page.count. GetProductsQuantity calls get and casts the boxed
 * result back to Int.
 */
package ru.dalvoza.domain.catalog.filters

import kotlin.jvm.internal.PropertyReference1Impl
import ru.dalvoza.domain.common.Page

// Property reference to Page.count
internal object GetProductsQuantityExecuteClosure1x1 :
    PropertyReference1Impl(Page::class.java, "count", "getCount()I", 0) {

    /**
     * The receiver is cast to Page first, so passing anything else throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as Page<*>).count
}
