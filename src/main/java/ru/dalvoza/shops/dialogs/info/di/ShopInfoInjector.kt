/*
 * Builds one ShopInfoComponentImpl the first time `component` is read and fills in its two
 * providers, store and viewModelFactory. The store provider is created first and assigned to the
 * component. The domain factory then reads that assigned property, so the store must be set before
 * it. The view model factory combines the domain factory with dispatchers taken from the app
 * component.
 */
package ru.dalvoza.shops.dialogs.info.di

import app.di7.ComponentHolder
import store.StoreFactory as StoreFactoryProvider
import app.reclamation2.IntEquality
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.presentation.problem.retail.unpack.InfoDomainDependencies as UnpackRepository
import ru.dalvoza.shops.dialogs.info.domain.InfoDomainFactory
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoDependencies as ShopInfoViewModelDependencies
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModelFactory
import shopinfo.ShopInfoComponent as ShopInfoComponentImpl
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModelImpl
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory

object ShopInfoInjector {

    // Wires the dialog's component on first access; the app and data components must already be set up.
    val component by lazy {
        val appDependency = ComponentHolder.component
        // Throws if the data component is not set. A throwing lazy initializer leaves the value
        // uninitialized, so the next read tries the whole wiring again.
        val dataDependency = requireNotNull(AuthComponent.Holder.instance)
        
        val component = IntEquality()
        ShopInfoComponentImpl().apply {
            // DoubleCheck memoizes the result, so the first get() creates the store factory and
            // every later get() returns that same instance.
            store = DoubleCheck.provider(
                StoreFactoryProvider.create(
                    component,
                    ShopInfoComponentImpl.AppInfo(
                        appDependency,
                    ),
                ),
            )
            // `store` here is the memoized provider assigned just above. InstanceFactory wraps the
            // already-built domain factory as a provider.
            val viewModel = InstanceFactory.create(
                InfoDomainFactory(
                    UnpackRepository(
                        store,
                        ShopInfoComponentImpl.DataProvider(
                            dataDependency,
                        ),
                    ),
                ),
            )
            viewModelFactory = InstanceFactory.create<ShopInfoViewModelImpl.Factory>(
                ShopInfoViewModelFactory(
                    ShopInfoViewModelDependencies(
                        viewModel,
                        ShopInfoComponentImpl.DispatchersProvider(
                            appDependency
                        )
                    ),
                ),
            )
        }
    }
}
