package app.catalog

/**
 * What DelayedCatalogUseCase emits: the count it was built with.
 */
class DelayedCatalogResult(val count: Int)
