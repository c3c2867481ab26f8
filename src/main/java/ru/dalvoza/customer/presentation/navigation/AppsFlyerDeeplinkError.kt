/*
 * A Throwable that carries only a message and has no cause.
 */
package ru.dalvoza.customer.presentation.navigation

class AppsFlyerDeeplinkError(message: String) : Throwable(message)
