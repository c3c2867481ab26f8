/*
 * Holds the stories screen's providers once an injector has set them; reading either before that
 * throws UninitializedPropertyAccessException. viewModelFactory asks its provider on every read
 * instead of keeping a factory, and the two nested providers likewise ask their component each
 * time get() is called.
 */
package storiescomponent

import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import javax.inject.Provider
import ru.dalvoza.data.di.DataComponentImpl
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.stories.presentation.StoriesViewModelImpl

/**
 * The stories screen's graph, filled by StoriesInjector: the store factory and the view model
 * factory the stories fragment asks for.
 */
class DependencyHolder {
    lateinit var storeFactoryProvider: Provider<StoreFactory>
    lateinit var storiesDependenciesProvider: Provider<StoriesViewModelImpl.Factory>

    /**
     * Whether reads share one factory depends on the provider set here.
     */
    val viewModelFactory: StoriesViewModelImpl.Factory
        get() = storiesDependenciesProvider.get()

    /** The app's settings, which the store factory is made with. */
    class AppComponentProvider(private val appComponent: AppComponent) : Provider<ApplicationInfo> {
        override fun get(): ApplicationInfo = appComponent.database()
    }

    /** The banner repository: the stories history (seen banner ids). */
    class AuthComponentProvider(private val dataComponent: DataComponentImpl) : Provider<BannerRepository> {
        override fun get(): BannerRepository = dataComponent.promotionDomain()
    }
}
