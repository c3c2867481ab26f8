/*
 * Checks that GetProducts, built by GetProductsFactory, turns a page number into limit and offset
 * on loadProducts and defaults to popular sort. The proxy records loadProducts arguments in loads.
 * It answers an empty list on the trampoline scheduler, so blockingGet returns at once.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.catalog.sort.ProductsSort
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetProductsTest {

    private val loads = mutableListOf<List<Any?>>()

    private val catalog = CatalogDataSource::class.java.let { type ->
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            if (method.name == "loadProducts") {
                loads += args.toList()
                SingleSubscribeOn(Single.just(emptyList<Product>()), Schedulers.trampoline())
            } else null
        })
    }

    @Test
    fun theChosenSortAndPageReachTheCatalogAndPopularIsTheDefault() {
        val getProducts = GetProductsFactory(Provider { catalog }).get()
        val promotion = ProductQuery.PromotionQuery("promo1")

        // Page 1 with no sort gives offset 0 and ProductsSort.POPULAR.
        getProducts(GetProducts.Params(promotion, 1, setOf("men"))).blockingGet()
        // Page 3 gives offset 20, that is (3 - 1) × 10 with a page size of 10. The chosen sort is
        // passed through unchanged.
        getProducts(GetProducts.Params(promotion, 3, emptySet(), ProductsSort.DECREASE_PRICE)).blockingGet()

        assertEquals(
            listOf(
                listOf(promotion, 10, 0, setOf("men"), ProductsSort.POPULAR),
                listOf(promotion, 10, 20, emptySet<String>(), ProductsSort.DECREASE_PRICE),
            ),
            loads,
        )
    }
}
