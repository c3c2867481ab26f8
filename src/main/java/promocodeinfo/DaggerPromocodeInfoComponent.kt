/*
 * Builds the promo code info sheet's view-model factory by hand and hands it out through
 * requirePromocodeInfoViewModelFactory. One factory is built per component, while the component is
 * being constructed.
 */
package promocodeinfo

import app.di2.AppComponent
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import javax.inject.Provider
import mvi.StoreFactoryDependencies
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromoCodeInfoFactoryProvider
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory
import ru.dalvoza.presentation.promotion.promocode.info.presentation.PromoCodeInfoDependencies
import ru.dalvoza.presentation.promotion.promocode.info.presentation.PromoCodeInfoPresenterFactory
import ru.dalvoza.presentation.promotion.promocode.info.presentation.PromocodeInfoViewModelImpl

/**
 * The promo code info sheet's graph, built by PromocodeInfoInjector: a store factory for the
 * promotion's store and the view-model factory over it. The sheet shows the promotion it is given,
 * so nothing is read from the app or data components.
 */
internal class DaggerPromocodeInfoComponent private constructor() {

    private val viewModelFactory: PromocodeInfoViewModelImpl.Factory = PromoCodeInfoPresenterFactory(
        PromoCodeInfoDependencies(
            Provider<PromocodeInfoStoreFactory.Factory> {
                // Runs on every get(): each request for a store factory builds a new
                // PromoCodeInfoFactoryProvider, and its inner provider makes a new
                // DefaultStoreFactory each time it is read.
                PromoCodeInfoFactoryProvider(StoreFactoryDependencies(Provider<StoreFactory> { DefaultStoreFactory() }))
            }
        )
    )

    fun requirePromocodeInfoViewModelFactory(): PromocodeInfoViewModelImpl.Factory = viewModelFactory

    class Factory {
        /**
         * Each call returns a new component with its own view-model factory.
         */
        fun create(appComponent: AppComponent, dataComponent: DataComponentImpl): DaggerPromocodeInfoComponent =
            DaggerPromocodeInfoComponent()
    }

    /**
     * factory() returns a fresh, stateless Factory.
     */
    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
