package dagger.android

/**
 * Stand-in for dagger-android's AndroidInjector (com.google.dagger:dagger-android): with that
 * library resolved into the class path, dagger's own classes (`dagger.internal.Factory`) go missing. Injects the members of one
 * instance; a [Factory] makes the injector for a given instance.
 */
fun interface AndroidInjector<T> {
    fun inject(instance: T)

    fun interface Factory<T> {
        fun create(instance: T): AndroidInjector<T>
    }
}
