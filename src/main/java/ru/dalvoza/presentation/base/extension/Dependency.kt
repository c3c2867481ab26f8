package ru.dalvoza.presentation.base.extension

import locator.ServiceLocatorHolder

/** A property delegate that takes the app's registered [T] from the service locator on first read. */
inline fun <reified T : Any> dependency(): Lazy<T> = lazy { ServiceLocatorHolder.locator.get(T::class.java) }
