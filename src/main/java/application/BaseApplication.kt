/*
 * An application base that has its app component inject it in onCreate and then serves that
 * injected DispatchingAndroidInjector to dagger-android. The injection must finish before any
 * fragment asks for androidInjector.
 */
package application

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * The app's base: as it is created, the app component injects it (its fragment injectors and
 * whatever the app reads), and fragments are injected through [androidInjector].
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    /** The injector of the app's fragments, set by the app component's inject. */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /** The app component that injects this app. */
    abstract fun provideAppComponent(): AndroidInjector<out BaseApplication>

    /**
     * super.onCreate runs before injection, so nothing read during super.onCreate may be an
     * injected field.
     */
    override fun onCreate() {
        super.onCreate()
        // The component is typed AndroidInjector<out BaseApplication>, whose inject cannot take
        // this without the unchecked cast to the exact type.
        @Suppress("UNCHECKED_CAST")
        (provideAppComponent() as AndroidInjector<BaseApplication>).inject(this)
    }

    /**
     * Reading the lateinit field before onCreate's inject throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
