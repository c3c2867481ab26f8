package ru.dalvoza.di

object FavoritesComponentHolder {

    /**
     * Volatile for cross-thread visibility. The value is null until assigned.
     */
    @Volatile
    var favoritesComponent: AppComponent? = null
}
