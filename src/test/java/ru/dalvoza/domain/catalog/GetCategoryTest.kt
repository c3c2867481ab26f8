/*
 * Checks GetCategory's lookup in the category tree that observeCategories emits. A node is found
 * by id or by slug at any depth, and its direct children are returned. A leaf or an unknown key
 * gives an empty list.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.Observable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GetCategoryTest {

    /**
     * The id also fills the third field. Every other field is fixed, so only the id, slug and
     * children vary.
     */
    private fun node(id: String, slug: String, vararg children: CatalogNode) =
        CatalogNode(id, null, id, null, 0, 0, 0, 0, true, slug, "", children.toList())

    private val tree = listOf(
        node("1", "rings", node("11", "gold-rings", node("111", "wedding"), node("112", "engagement")), node("12", "silver-rings")),
        node("2", "chains"),
    )

    private val getCategory = GetCategory(
        Proxy.newProxyInstance(CatalogDataSource::class.java.classLoader, arrayOf(CatalogDataSource::class.java)) { _, method, _ ->
            if (method.name == "observeCategories") Observable.just(tree) else null
        } as CatalogDataSource
    )

    private fun subCategories(idOrSlug: String) = getCategory(GetCategory.Params(idOrSlug)).blockingGet().map { it.id }

    @Test
    fun givesTheSubCategoriesOfACategoryFoundByIdOrSlugAtAnyDepth() {
        // Only direct children are returned, so "111" under "11" is not included.
        assertEquals(listOf("11", "12"), subCategories("1"))
        // "gold-rings" is matched by slug two levels down.
        assertEquals(listOf("111", "112"), subCategories("gold-rings"))
        assertEquals(emptyList<String>(), subCategories("chains"))
        // An unknown key gives an empty list, not an error.
        assertEquals(emptyList<String>(), subCategories("unknown"))
    }
}
