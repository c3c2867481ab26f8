package utils

/** A lazy value for the main thread only: it is computed once, without locking. */
fun <T> fastLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
