/*
 * Memberless class passed to the client and Retrofit factories as their module.
 */
package ru.dalvoza.data.di.common

class NetworkModule
