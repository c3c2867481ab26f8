/*
 * Holds the phone screen's providers and adapts the app component to the Provider form. Both
 * lateinit providers must be set before editPhoneViewModelFactory is called.
 */
package phonedi

import android.content.Context
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.phone.presentation.EditPhoneViewModelImpl

/** The phone screen's component (EditPhoneInjector fills it): the store factory and the view model factory. */
class PhoneComponent {
    /**
     * Reading either provider while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var networkProvider: Provider<StoreFactory>
    lateinit var viewModelFactory: Provider<EditPhoneViewModelImpl.Factory>

    /**
     * This asks the provider on each call, so whether the factory is new or shared is the
     * provider's choice.
     */
    fun editPhoneViewModelFactory(): EditPhoneViewModelImpl.Factory = viewModelFactory.get()

    /** The application info of the app component, which the store module is made with. */
    class ComponentProvider(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // The component is read on every get(), not once.
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The application context of the app component. */
    class PresentationProvider(private val appComponent: AppComponent) : Provider<Context> {
        override fun get(): Context = appComponent.context()
    }
}
