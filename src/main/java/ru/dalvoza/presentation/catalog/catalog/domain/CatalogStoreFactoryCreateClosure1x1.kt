/*
 * Supplies a new ExecutorImpl built from the given factory each time it is invoked.
 */
package ru.dalvoza.presentation.catalog.catalog.domain

internal class CatalogStoreFactoryCreateClosure1x1(
    private val factory: CatalogStoreFactory,
) : () -> CatalogStoreFactory.ExecutorImpl {
    override fun invoke(): CatalogStoreFactory.ExecutorImpl {
        return factory.ExecutorImpl()
    }
}
