package app.catalog.di

import mapkit.MapKitRefCounter
import ru.dalvoza.data.di.AuthComponent

/**
 * Holds one CatalogComponent for the process; stays null until something assigns it.
 */
object ComponentHolder {
  /**
   * Volatile so that an assignment on one thread is seen by other threads.
   */
  @Volatile
  var instance: CatalogComponent? = null

  /**
   * The component, made on first use over the app component and the data component (as
   * FiltersFragment makes it); both must be set by then.
   */
  @Synchronized
  fun getOrCreate(): CatalogComponent = instance ?: CatalogComponent(
    MapKitRefCounter(),
    app.di7.ComponentHolder.component,
    requireNotNull(AuthComponent.Holder.instance) { "DataComponent must be initialized before get" },
  ).also { instance = it }
}
