/*
 * Supplies the customer component to the data layer, and each read of customerComponent creates a
 * fresh AppOkHttpConfigurer.
 */
package ru.dalvoza.customer.presentation.di

import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.data.di.common.CustomerComponentProvider

class ApplicationProvider(private val application: CustomerApp) :
    CustomerComponentProvider {

    override val customerComponent: AppOkHttpConfigurer get() = AppOkHttpConfigurer(application)
}
