/*
 * Holds two providers the chooser's injector assigns, plus adapters that expose single values of
 * the app and data components as providers. Each adapter calls its component on every get(), so it
 * caches nothing.
 */
package presenter

import android.content.Context
import app.di2.AppComponent
import app.syrinix.SyriNixRepository2
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.syrinix.choose.presentation.ChooseImportantDateTypeViewModelImpl

/**
 * The important-date chooser's component (ChooseImportantDateTypeInjector fills it): the store
 * factory and the view model factory that the chooser screen takes its view model from.
 */
class ChoosePresenterDependencies {
    lateinit var storeFactory: Provider<StoreFactory>
    /**
     * Both fields are lateinit; reading either before the injector assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: Provider<ChooseImportantDateTypeViewModelImpl.Factory>

    /** The application info of the app component, which the store module is made with. */
    class AppDependency(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The important dates repository of the data component. */
    class DataDependency(private val dataComponent: DataComponentImpl) : Provider<SyriNixRepository2> {
        /**
         * Returns the data component's priceCalculator() result, typed as SyriNixRepository2.
         */
        override fun get(): SyriNixRepository2 = dataComponent.priceCalculator()
    }

    /** The application context of the app component. */
    class NetworkDependency(private val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context = appComponent.context()
    }
}
