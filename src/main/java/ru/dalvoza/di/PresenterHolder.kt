/*
 * Shared slot for a TaskComponent, null until assigned and volatile for cross-thread reads.
 */
package ru.dalvoza.di

object PresenterHolder {

    @Volatile
    var presenter: TaskComponent? = null
}
