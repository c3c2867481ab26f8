package di

import app.catalog.di.CatalogComponent

/** The catalog component that the filters screen builds on its first attach and then shares. */
object ComponentHolder {

    @Volatile
    var instance: CatalogComponent? = null
}
