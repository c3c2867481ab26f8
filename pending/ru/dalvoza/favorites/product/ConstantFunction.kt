package ru.dalvoza.favorites.product

import ci.f_2

/**
 * Ignores its input and always returns value, cast unchecked to R; a wrong type fails later, at
 * the caller.
 */
class ConstantFunction<T, R>(val value: Any) : f_2<T, R> {

  override fun apply(t: T): R {
    @Suppress("UNCHECKED_CAST")
    return value as R
  }

}
