/*
 * Builds a new store on each call by asking the view model's storeFactory for a
 * CatalogGroupsStoreFactory and wrapping it in StoreImpl.
 */
package ru.dalvoza.presentation.catalog.groups.presentation

import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory
import ru.dalvoza.presentation.catalog.groups.domain.StoreImpl

internal class CatalogGroupsViewModelImplStoreClosure(
    private val model: CatalogGroupsViewModelImpl
) : () -> CatalogGroupsStore {
    override fun invoke(): CatalogGroupsStore {
        val factory: CatalogGroupsStoreFactory = model.storeFactory.create()
        return StoreImpl(factory)
    }
}
