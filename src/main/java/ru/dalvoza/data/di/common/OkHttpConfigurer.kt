/*
 * Lets other modules adjust the OkHttpClient.Builder before the factory applies its own settings.
 */
package ru.dalvoza.data.di.common

import okhttp3.OkHttpClient

interface OkHttpConfigurer {
  fun configure(builder: OkHttpClient.Builder)
}
