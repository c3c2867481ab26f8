/*
 * Dagger factory that returns a new, empty registry on every get() call.
 */
package ru.dalvoza.data.di.common

object ForbiddenListenerRegistryFactory : dagger.internal.Factory<ForbiddenListenerRegistry> {
  override fun get(): ForbiddenListenerRegistry = ForbiddenListenerRegistry()
}
