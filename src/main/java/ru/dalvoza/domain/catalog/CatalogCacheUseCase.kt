package ru.dalvoza.domain.catalog

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase as a_2

/**
 * The catalog groups use case; its only dependency is the catalog data source.
 */
class CatalogCacheUseCase(private val catalogDataSource: CatalogDataSource) : a_2<SharedInstanceHolder, Single<List<CatalogGroups>>>() {

    /** The catalog groups of the catalog tab (the server's catalog navigation group). */
    override fun execute(params: SharedInstanceHolder): Single<List<CatalogGroups>> =
        catalogDataSource.getCatalogGroups()
}

/** A catalog group as a section of the groups screen. */
fun CatalogGroups.toSectionGroups(): SectionGroups = SectionGroups(id, name, image)

/** A catalog group as a category of the groups screen, its children likewise. */
fun CatalogGroups.toModel(): CategoryGroups =
    CategoryGroups(id, name, image, value, displayType, parentId, children.map { it.toModel() })
