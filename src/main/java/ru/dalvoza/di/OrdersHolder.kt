/*
 * Shared slot for a DataProviderComponent, null until assigned and volatile for cross-thread
 * reads.
 */
package ru.dalvoza.di

object OrdersHolder {

    @Volatile
    var orders: DataProviderComponent? = null
}
