/*
 * Checks that FavoriteChangesUseCase turns successive favourite sets into per-product changes.
 * Each emitted set is compared with the previous one. The first set {a} only sets the baseline,
 * {a, b} yields b added, and {b} yields a removed, in that order.
 */
package ru.dalvoza.domain.catalog

import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.SharedInstanceHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoriteChangesUseCaseTest {

    @Test
    fun eachNewFavouriteSetGivesTheProductsAddedAndRemoved() {
        val favorites = PublishSubject.create<Set<String>>()
        val catalog = Proxy.newProxyInstance(CatalogDataSource::class.java.classLoader, arrayOf(CatalogDataSource::class.java)) { _, method, _ ->
            if (method.name == "observeFavorites") favorites else null
        } as CatalogDataSource

        // The test subscribes before any emission, because a PublishSubject does not replay
        // earlier sets.
        val changes = FavoriteChangesUseCase(catalog).execute(SharedInstanceHolder).test()
        favorites.onNext(setOf("a"))
        favorites.onNext(setOf("a", "b"))
        favorites.onNext(setOf("b"))

        changes.assertValues(FavoriteChange("b", true), FavoriteChange("a", false))
    }
}
