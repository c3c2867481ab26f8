/*
 * Gives the data layer an OkHttpConfigurer hook, and the client builder passed to configure is
 * left untouched.
 */
package ru.dalvoza.customer.presentation.di

import okhttp3.OkHttpClient
import ru.dalvoza.customer.presentation.CustomerApp
import ru.dalvoza.data.di.common.OkHttpConfigurer

class AppOkHttpConfigurer(private val application: CustomerApp) : OkHttpConfigurer {

    override fun configure(builder: OkHttpClient.Builder) {
        // No extra client configuration is applied.
    }
}
