/*
 * Each get() gives the edit profile screen a new component with its own RxSchedulers. The profile
 * data source is looked up in the service locator on every call.
 */
package ru.dalvoza.di

import locator.ServiceLocatorHolder
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.profile.ProfileDataSource

/**
 * The edit profile screen's dependencies: schedulers, and the profile data source that the app
 * registers in [ServiceLocatorHolder].
 */
object ProfileComponentHolder {

    /**
     * Nothing is cached here, unlike PresentationComponentHolder's lazy singleton.
     */
    fun get(): ProfileComponent = ProfileComponent()

    class ProfileComponent {
        val appComponent = AppComponent()
        val dataComponent = DataComponent()
    }

    class AppComponent {
        private val schedulers = RxSchedulers()

        fun rxSchedulers(): RxSchedulers = schedulers
    }

    class DataComponent {
        fun profileDataSource(): ProfileDataSource = ServiceLocatorHolder.locator.get(ProfileDataSource::class.java)
    }
}
