/*
 * RxJava Function that ignores its input and returns the stored value, cast unchecked.
 */
package ru.dalvoza.favorites.product

import io.reactivex.functions.Function as f_2

class ConstantFunction<T : Any, R : Any>(val value: Any) : f_2<T, R> {

  override fun apply(t: T): R {
    @Suppress("UNCHECKED_CAST")
    return value as R
  }

}
