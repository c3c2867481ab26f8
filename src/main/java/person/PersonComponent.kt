/*
 * Holds the person screen's providers and adapts the app and data components to the Provider form.
 * The injector must set both lateinit providers before editPersonViewModelFactory is called. The
 * nested adapters read their component only when get() is called.
 */
package person

import android.content.Context
import app.checkout.CheckDataSource
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.person.presentation.PersonViewModelAssistedFactory

/**
 * The person screen's component (EditPersonInjector fills it): the store factory and the view model factory,
 * with the app's and the data component's parts that they are made of.
 */
class PersonComponent {
    /**
     * Reading either provider while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var moduleProvider: Provider<StoreFactory>
    lateinit var viewModelFactoryProvider: Provider<PersonViewModelAssistedFactory>

    /**
     * This asks the provider on every call, so whether the factory is shared depends on the
     * provider.
     */
    fun editPersonViewModelFactory(): PersonViewModelAssistedFactory = viewModelFactoryProvider.get()

    /** The application info of the app component, which the store module is made with. */
    class AppDependency(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // database() is the app component's accessor that returns the ApplicationInfo.
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The application context of the app component. */
    class ProvidersAppProvider(private val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context = appComponent.context()
    }

    /** The profile of the data component. */
    class FragmentProvider(private val dataComponent: DataComponentImpl?) : Provider<ProfileDataSource> {
        /**
         * The data component may be null; get() then throws IllegalArgumentException at call time,
         * not when the adapter is built.
         */
        override fun get(): ProfileDataSource = requireNotNull(dataComponent).profileDomain()
    }

    /** The checkout's state holder of the data component, which learns of the signed-in customer. */
    class PresenterProvider(private val dataComponent: DataComponentImpl?) : Provider<CheckDataSource> {
        /**
         * The same null rule applies; catalog is the data component's CheckDataSource.
         */
        override fun get(): CheckDataSource = requireNotNull(dataComponent).catalog
    }
}
