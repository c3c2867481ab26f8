/*
 * Holds one shared ApplicationDependencies, null until assigned; @Volatile makes writes visible
 * across threads.
 */
package ru.dalvoza.di

object FavoritesHolder {

    @Volatile
    var favorites: ApplicationDependencies? = null
}
