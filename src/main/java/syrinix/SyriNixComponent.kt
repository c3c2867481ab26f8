/*
 * Holds the create-important-date screen's three providers as lateinit fields, so an injector must
 * set each one before it is read, or the read throws UninitializedPropertyAccessException. The
 * nested classes adapt the app and data components to Provider, asking their component on every
 * get().
 */
package syrinix

import android.content.Context
import app.di2.AppComponent
import app.syrinix.SyriNixRepository2
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeViewModelImpl

/**
 * The create-important-date screen's component (CreateImportantDateTypeInjector fills it): the
 * store factory, the screen's string resources and the view model factory.
 */
class SyriNixComponent {
    lateinit var dataSourceProvider: Provider<StoreFactory>
    lateinit var resourceManagerProvider: Provider<CreateImportantDateTypeView>
    lateinit var createPresenterFactory: Provider<CreateImportantDateTypeViewModelImpl.Factory>

    /** The application info of the app component, which the store module is made with. */
    class AppModuleDependency(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The application context of the app component. */
    class AppResourceDependency(private val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context = appComponent.context()
    }

    /** The important dates repository of the data component. */
    class DataDependency(private val dataComponent: DataComponentImpl?) : Provider<SyriNixRepository2> {
        /**
         * A null data component is accepted at construction; get() then throws
         * IllegalArgumentException from requireNotNull, so the failure shows only when the
         * repository is first asked for.
         */
        override fun get(): SyriNixRepository2 = requireNotNull(dataComponent).priceCalculator()
    }
}
