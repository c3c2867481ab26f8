/*
 * Use case that, on each subscription, picks one group from SampleProductGroups at random and
 * emits it as a Single. The params object carries nothing.
 */
package app.catalog

import ru.dalvoza.domain.UseCase as a_2
import io.reactivex.Single
import ru.dalvoza.domain.catalog.CatalogDataSource

class FetchRandomGroupUseCase(
    private val catalogDataSource: CatalogDataSource
) : a_2<FetchRandomGroupUseCase.EmptyFetchParams, Single<ProductGroup>>() {
    override fun execute(params: EmptyFetchParams): Single<ProductGroup> {
        return Single.fromCallable {
            SampleProductGroups.pickRandomGroup()
        }
    }

    class EmptyFetchParams
}
