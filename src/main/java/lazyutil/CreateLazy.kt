package lazyutil

/** A value made by [initializer] on first use, once, safely across threads. */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
