/*
 * Holds the promotion popup's dependencies as fields an injector assigns one by one; nothing here
 * builds them. The nested classes adapt the app and data components into providers, mostly by
 * delegating to the matching providers of app.di.promotion's PromotionComponent, imported here as
 * PromotionsComponent.
 */
package popupdi

import android.content.Context
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthDataSourceProvider
import ru.dalvoza.domain.auth.AuthUseCaseFactory
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.PromoCodeSelectorFactory
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.LoadPromotionStatusUseCaseFactory
import ru.dalvoza.domain.promotion.LoadPromotionUseCaseFactory
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupViewModelImpl
import app.di.promotion.PromotionComponent as PromotionsComponent

/**
 * The promotion popup's component: PromotionPopupInjector sets its providers; the nested providers
 * read the app and data components as the promotion screens' component does.
 */
class PromotionComponent {

    /**
     * Some fields are providers, called on each use, and some hold factory instances directly. All
     * are lateinit and must be assigned before they are used.
     */
    lateinit var appModule: Provider<RxSchedulers>
    lateinit var moduleProvider: Provider<StoreFactory>
    lateinit var promotionDataSource: Provider<BannerRepository>
    lateinit var loadPromotionUseCaseFactory: LoadPromotionUseCaseFactory
    lateinit var loadPromotionStatusUseCaseFactory: LoadPromotionStatusUseCaseFactory
    lateinit var authSource: Provider<AuthDataSource>
    lateinit var authUseCaseFactory: AuthUseCaseFactory
    lateinit var cartDataSource: Provider<CartService>
    lateinit var promoCodeSelectorFactory: PromoCodeSelectorFactory
    lateinit var authDataSourceProvider: AuthDataSourceProvider
    /**
     * Read by promotionPopupViewModelFactory(), which calls get() on every call and throws
     * UninitializedPropertyAccessException if this field was never assigned.
     */
    lateinit var popupFactory: Provider<PromotionPopupViewModelImpl.PromotionPopupViewModelFactory>

    /** What PromotionPopupFragment makes its view model with. */
    fun promotionPopupViewModelFactory(): PromotionPopupViewModelImpl.PromotionPopupViewModelFactory = popupFactory.get()

    /**
     * Delegates through Kotlin's by clause, so get() is answered by one RxSchedulerProvider built
     * per AppModule instance.
     */
    class AppModule(appComponent: AppComponent) : Provider<RxSchedulers> by PromotionsComponent.RxSchedulerProvider(appComponent)

    class ModuleDependency(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        // Calls the app component's database() on every get(), not once.
        override fun get(): ApplicationInfo = appComponent.database()
    }

    class PromotionDataSource(dataComponent: DataComponent) :
        Provider<BannerRepository> by PromotionsComponent.PromotionDataProvider(dataComponent)

    class AuthSource(dataComponent: DataComponent) : Provider<AuthDataSource> by PromotionsComponent.AuthDataProvider(dataComponent)

    class CartDataSource(dataComponent: DataComponent) : Provider<CartService> by PromotionsComponent.CartDataProvider(dataComponent)

    class InstanceDependency(appComponent: AppComponent) : Provider<Context> by PromotionsComponent.ContextProvider(appComponent)
}
