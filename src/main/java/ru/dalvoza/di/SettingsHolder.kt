/*
 * Shared slot for a DependencyHolder, null until assigned and volatile for cross-thread reads.
 */
package ru.dalvoza.di

object SettingsHolder {

    @Volatile
    var settings: DependencyHolder? = null
}
