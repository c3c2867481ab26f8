/*
 * Holds a mutable, initially empty list of ForbiddenInterceptorListener instances.
 */
package ru.dalvoza.data.di.common

class ForbiddenListenerRegistry {
  val listeners = ArrayList<ForbiddenInterceptorListener>()
}
