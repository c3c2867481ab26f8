/*
 * Tests the promotion details presenter against the in-process ShopBackend, with the io scheduler
 * made a trampoline and the main looper idled by hand. A top-level extension builds the app's
 * PromotionRepository over the backend, and presenter() feeds it into the real use cases. The
 * auth, catalogue, profile, app-info and hidden-state sources are reflection proxies that answer
 * by method name. The view proxy logs each call as a string, and awaitCall polls that log. One
 * test follows a signed-in customer through showing a promotion and taking part; the other covers
 * a signed-out customer and an unknown id.
 */
package ru.dalvoza.presentation.promotion.details

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.analytics.events.AnalyticsEvent
import app.analytics.events.TakePartCompletedEvent
import app.analytics.events.ViewPromotion
import app.push.ScreenOpenReason
import appinfo.ApplicationInfo
import backend.DataShopEndpoints
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.promotion.PromotionApiProvider
import ru.dalvoza.data.promotion.PromotionRepository
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.FavoritesSyncUseCase
import ru.dalvoza.domain.catalog.GetProducts
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.promotion.LoadPromotionUseCase
import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.domain.promotion.PromotionDetailsUseCase
import ru.dalvoza.domain.promotion.PromotionMarkUseCase
import ru.dalvoza.presentation.base.HiddenStateSource
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.PromotionModel
import ru.dalvoza.presentation.referral.GetWebHost
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import serialization.JsonSerializer

/** The app's promotion repository over the backend replacement. */
internal fun ShopBackend.promotionRepository(): PromotionRepository {
    // The same Application serves the Network helper and a private preferences file named
    // promotions, which backs the repository's key-value storage.
    val application = RuntimeEnvironment.getApplication()
    return PromotionRepository(CoroutineDispatchers(), RxSchedulers(), Network(application, JsonSerializer()),
        PromotionApiProvider { retrofit }.get(),
        KeyValueStorageImpl(application.getSharedPreferences("promotions", Context.MODE_PRIVATE), JsonSerializer()))
}

/** The promotion details screen's presenter over the promotion repository and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionPresenterTest {
    private val backend = ShopBackend()
    private val calls = mutableListOf<String>()
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * Read on every loadProfile call, so setting it before start() decides what the auth checks
     * see.
     */
    private var signedIn = true

    private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    /**
     * loadProfile returns a Single that reads signedIn when it is subscribed to, not when it is
     * built; observeLoginState never emits; every other AuthDataSource call returns null.
     */
    private val auth = proxy<AuthDataSource> { name, _ ->
        when (name) {
            "loadProfile" -> Single.fromCallable { signedIn }
            "observeLoginState" -> Observable.never<Any>()
            else -> null
        }
    }
    /**
     * The catalogue offers a favourites stream that never emits and an empty product list; every
     * other call returns null.
     */
    private val catalog = proxy<CatalogDataSource> { name, _ ->
        when (name) {
            "observeFavorites" -> Observable.never<Any>()
            "loadProducts" -> Single.just(emptyList<Any>()).subscribeOn(Schedulers.trampoline())
            else -> null
        }
    }

    private fun presenter(): PromotionPresenter {
        val repository = backend.promotionRepository()
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        // Every use case that reads promotions shares one repository, and those needing auth or
        // the catalogue share the same two proxies, so their answers agree within one presenter.
        return PromotionPresenter(
            RxSchedulers(),
            AuthFlowUseCase(auth),
            FavoriteChangesUseCase(catalog),
            PromotionMarkUseCase(repository),
            AuthTokenUseCase(auth),
            PromotionDetailsUseCase(repository),
            LoadPromotionUseCase(repository),
            GetProducts(catalog),
            IsProductsInFavorite(catalog, auth, FavoritesSyncUseCase(auth, proxy<ProfileDataSource> { _, _ -> null }, catalog)),
            AddFavoriteProduct(auth, catalog),
            RemoveFavoriteProductUseCase(auth, catalog),
            object : EventTracker {
                // Collects every tracked event so the tests can pick out ViewPromotion and
                // TakePartCompletedEvent by type.
                override fun track(event: AnalyticsEvent) {
                    events += event
                }
            },
            proxy<ApplicationInfo> { _, _ -> null },
            ReferralLinkFactory(GetWebHost(CoroutineDispatchers(), AuthUserIdUseCase(auth))),
            FragmentViewVisibilityAwareSubscriptionImpl(RxSchedulers(), proxy<HiddenStateSource> { _, _ -> null }, owner.lifecycle),
            ScreenOpenReason.UnspecifiedReason
        ).also { presenter ->
            presenter.view = proxy<PromotionListView> { name, args ->
                calls += when (val argument = args?.firstOrNull()) {
                    is PromotionModel -> "$name ${argument.name}"
                    is PromoCodeView -> "$name ${argument.state}"
                    else -> "$name ${args?.joinToString().orEmpty()}".trim()
                }
                // Calls are logged as the name followed by a promotion's name, a promo code's
                // state or the joined arguments (trimmed when there are none), so "showPromotion
                // Spring" and "showPromoCode ACTIVE" can be matched exactly; every view call
                // returns null.
                null
            }
            // Set after construction and before start(); the second test replaces it with an id
            // the backend does not hold.
            presenter.promotionId = "pr1"
        }
    }

    /**
     * Only the io scheduler is swapped; main-thread work stays on Robolectric's main looper, which
     * awaitCall idles.
     */
    @Before
    fun runBackgroundWorkInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun stop() {
        // Resets the scheduler handler for later tests, then stops the backend.
        RxJavaPlugins.reset()
        backend.stop()
    }

    private fun awaitCall(prefix: String) {
        // Idles the main looper and sleeps 10 ms, up to 200 rounds (about two seconds), and
        // returns once any logged call starts with prefix, so a caller can ignore the arguments.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (calls.any { it.startsWith(prefix) }) return
            Thread.sleep(10)
        }
        throw AssertionError("no $prefix in $calls")
    }

    private fun putPromotion() = backend.put(DataShopEndpoints.PROMOTIONS,
        """{"id":"pr1","name":"Spring","description":"All rings","has_promocodes":true,"active_since":"2026-03-01"}""")

    @Test
    fun aPromotionIsShownAndTakingPartRegistersItsPromoCode() {
        putPromotion()
        val presenter = presenter()

        presenter.start()
        // Waits for both showPromotion and hideEmptyState before checking the log and the events.
        awaitCall("showPromotion")
        awaitCall("hideEmptyState")

        assertTrue("showPromotion Spring" in calls)
        // Exactly one ViewPromotion, equal to one carrying the id pr1 and the name Spring.
        assertEquals(ViewPromotion("pr1", "Spring"), events.filterIsInstance<ViewPromotion>().single())

        // The customer takes part: the code is registered, shown and the participation tracked.
        presenter.hideLoadingIndicator()
        // After hideLoadingIndicator the test waits for showPromoCodeActivated, then requires an
        // ACTIVE code in the log and exactly one TakePartCompletedEvent naming pr1.
        awaitCall("showPromoCodeActivated")

        assertTrue("showPromoCode ${PromoCode.State.ACTIVE}" in calls)
        assertEquals("pr1", events.filterIsInstance<TakePartCompletedEvent>().single().context.promotionId)
    }

    @Test
    fun aSignedOutCustomerIsAskedToSignInAndAnUnknownPromotionShowsItsMessage() {
        putPromotion()
        // Set before presenter() is built, so the auth proxy's first loadProfile already answers
        // false.
        signedIn = false
        presenter().start()
        awaitCall("showAuthForRegister")
        // A signed-out customer is sent to sign in, and the empty state is never hidden.
        assertTrue(calls.none { it.startsWith("hideEmptyState") })

        // Clears the log so that the second presenter's calls are judged alone; the events and the
        // backend data are kept.
        calls.clear()
        // A fresh presenter for an id the backend lacks must end by showing a title and no
        // promotion; the trailing space in "showPromotion " keeps longer method names out of the
        // match.
        presenter().apply { promotionId = "missing" }.start()
        awaitCall("showTitle")
        assertTrue(calls.none { it.startsWith("showPromotion ") })
    }
}
