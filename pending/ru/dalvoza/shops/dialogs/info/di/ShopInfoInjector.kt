package ru.dalvoza.shops.dialogs.info.di

import app.di7.ComponentHolder
import mvi.StoreFactoryProvider
import app.reclamation2.IntEqualityKt
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.presentation.problem.retail.unpack.UnpackRepository
import ru.dalvoza.shops.dialogs.info.domain.InfoDomainFactory
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModelDependencies
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModelFactory
import shopinfocomponent.ShopInfoComponentImpl
import vh.b_2
import vh.d_2

/**
 * The component is built once per process and shared by every caller of this object.
 */
object ShopInfoInjector {

    // Wires the dialog's component on first access; the app and data components must already be set up.
    val component by lazy {
        // Both dependencies are read inside the lazy block, so the first access fails if the app
        // or data components are not ready.
        val appDependency = ComponentHolder.getComponent()
        val dataDependency = AuthComponent.get()
        
        val component = IntEqualityKt()
        ShopInfoComponentImpl().apply {
            store = b_2.c(
                StoreFactoryProvider.create(
                    component,
                    ShopInfoComponentImpl.AppInfo(
                        appDependency,
                    ),
                ),
            )
            // The built store is passed into the repository, so the store must be assigned before
            // this step runs.
            val viewModel = d_2.a(
                InfoDomainFactory(
                    UnpackRepository(
                        store,
                        ShopInfoComponentImpl.DataProvider(
                            dataDependency,
                        ),
                    ),
                ),
            )
            // The view model factory receives the schedulers from the same app dependency used for
            // the store.
            viewModelFactory = d_2.a(
                ShopInfoViewModelFactory(
                    ShopInfoViewModelDependencies(
                        viewModel,
                        ShopInfoComponentImpl.SchedulersProvider(
                            appDependency
                        )
                    ),
                ),
            )
        }
    }
}
