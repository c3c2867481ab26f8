package dagger.android

/**
 * Stand-in for dagger-android's HasAndroidInjector (see [AndroidInjector]): the application,
 * activity or fragment that hands out the injector for the objects under it.
 */
interface HasAndroidInjector {
    fun androidInjector(): AndroidInjector<Any>
}
