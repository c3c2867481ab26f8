/*
 * Wraps a lambda as an RxJava Consumer and Function. accept ignores fn's result, while apply casts
 * it to the type chosen by the index i. A wrong return type therefore fails here with
 * ClassCastException instead of further down the stream.
 */
package ru.dalvoza.customer.presentation.main

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.prefs.Preferences
import ru.dalvoza.presentation.model.ProductCatalogView
import ru.dalvoza.presentation.model.ProductListView
import io.reactivex.Observable
import io.reactivex.SingleSource

class IndexedAdapter(private val i: Int, private val fn: (Any) -> Any) : Consumer<Any>, Function<Any, Any> {
    override fun accept(t: Any) {
        fn(t)
    }

    override fun apply(t: Any): Any {
        // Indices 0 to 16 map to fixed types, so i = 2 requires a ProductListView. Any i outside
        // that range, negatives included, expects a SingleSource.
        return when (i) {
            0 -> fn(t) as Boolean
            1 -> fn(t) as SingleSource<*>
            2 -> fn(t) as ProductListView
            3 -> fn(t) as SingleSource<*>
            4 -> fn(t) as Observable<*>
            5 -> fn(t) as SingleSource<*>
            6 -> fn(t) as Observable<*>
            7 -> fn(t) as Observable<*>
            8 -> fn(t) as Preferences
            9 -> fn(t) as ProductCatalogView
            // Casts to List<*> only check that the value is a List, not its element type.
            10 -> fn(t) as List<*>

            11 -> fn(t) as List<*>
            12 -> fn(t) as List<*>
            13 -> fn(t) as List<*>
            14 -> fn(t) as List<*>
            15 -> fn(t) as List<*>
            16 -> fn(t) as String
            else -> fn(t) as SingleSource<*>
        }
    }
}
