package app.catalog.di

/**
 * Holds one CatalogComponent for the process; stays null until something assigns it.
 */
object ComponentHolder {
  /**
   * Volatile so that an assignment on one thread is seen by other threads.
   */
  @Volatile
  var instance: CatalogComponent? = null
}
