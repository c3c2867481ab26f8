package ru.dalvoza.di

import mapkit.MapKitRefCounter

object FavoritesComponentHolder {

    /**
     * Volatile for cross-thread visibility. The value is null until assigned.
     */
    @Volatile
    var favoritesComponent: AppComponent? = null

    /** The component, made over the app's core and data components on first use (the favourites screens). */
    fun get(): AppComponent = favoritesComponent
        ?: AppComponent(MapKitRefCounter(), app.di7.ComponentHolder.component, requireNotNull(ru.dalvoza.data.di.AuthComponent.Holder.instance))
            .also { favoritesComponent = it }
}
