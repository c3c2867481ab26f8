/*
 * Tests SearchProductScannerPresenter directly, with its views and data sources replaced by
 * reflective proxies that record what they get. Searches go through a real SearchUseCase over a
 * CatalogDataSource proxy that logs each query into searched and returns whatever Single is in
 * found at call time. Before each test the io scheduler is replaced by trampoline, and it is reset
 * after, so searches run inline. scan then drains the main looper so results posted there land
 * before the assertions. calls gathers view methods with their arguments and the logic view's
 * navigation in one ordered list.
 */
package ru.dalvoza.presentation.catalog.product_scanner

import org.robolectric.RuntimeEnvironment
import app.checkout.CheckDataSource
import app.checkout.CheckDataSourceHolder
import app.placeholder.PlaceholderValue
import appinfo.ApplicationInfo
import catalog.SearchUseCase
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.dalvoza.code_scanner.ShortEmployeeScannerView
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.presentation.base.navigation.notificator
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchProductScannerPresenterTest {

    /**
     * Each entry is a method name plus its joined arguments, trimmed so that a call without
     * arguments leaves no trailing space.
     */
    private val calls = mutableListOf<String>()
    private val searched = mutableListOf<String>()
    /**
     * Reassigned between scans; the proxy reads it only when searchProducts is called.
     */
    private var found: Single<List<Product>> = Single.just(emptyList())
    private val context = RuntimeEnvironment.getApplication()

    private val product = Product("p1", "p1", "Green tea", "", 100.0, 100.0, 100.0, emptyList(), emptyList(), emptyList(),
        false, emptyMap(), "", emptyList(), null, null, null, 0, null)

    /**
     * Every interface call, including Object's own methods, goes to answer with the method's name
     * and its arguments; args is null for a call without arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private val catalog = proxy<CatalogDataSource> { name, args ->
        if (name == "searchProducts") {
            searched += (args!![0] as CatalogDataSource.ProductQuery.SearchQuery).query
            // trampoline keeps the subscription on the calling thread.
            found.subscribeOn(Schedulers.trampoline())
        } else null
    }

    private val presenter = SearchProductScannerPresenter(
        CoroutineDispatchers(),
        proxy<ProfileDataSource> { _, _ -> null },
        CheckDataSourceHolder(proxy<CheckDataSource> { _, _ -> null }),
        SearchUseCase(catalog),
        PlaceholderValue(),
        ResourceManager(context),
        proxy<ApplicationInfo> { name, _ -> if (name == "getApplicationType") ApplicationType.CUSTOMER else null },
        RxSchedulers(),
        notificator
    ).also { presenter ->
        presenter.view = proxy<ShortEmployeeScannerView> { name, args -> calls += "$name ${args?.joinToString().orEmpty()}".trim(); null }
        // Navigation goes to this second view, which records it in the same calls list.
        presenter.logicView = object : ProductScannerView {
            override fun navigateToCheckout(cart: ProductsCart, shopId: String, balances: List<ProductBalance>) {
                calls += "checkout $shopId"
            }

            override fun showProduct(productView: Product) {
                calls += "product ${productView.id}"
            }
        }
    }

    @Before
    fun runBackgroundWorkInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /**
     * The code goes in as a CodeRequest with a null second value, and the looper is drained
     * afterwards.
     */
    private fun scan(code: String) {
        presenter.onBarcodeScanned(CodeRequest(code, null))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aScannedBarcodeOpensTheProductFoundForIt() {
        found = Single.just(listOf(product))

        scan("4600000000001")

        assertEquals(listOf("4600000000001"), searched)
        // Order: the scanner is reset, the torch turns on, the product is shown, then the torch
        // turns off.
        assertEquals(listOf("resetScanner", "setTorchEnabled true", "product p1", "setTorchEnabled false"), calls)
    }

    @Test
    fun barcodesOfAWrongLengthUnknownOnesAndFailuresShowAMessage() {
        val wrong = context.getString(R.string.search_product_scanner_incorrect_barcode)
        val notFound = context.getString(R.string.search_product_scanner_product_not_found)

        // A 12-digit code is refused before any search: searched below lacks it, and its message
        // is the incorrect-barcode text.
        scan("460000000000")
        // 9 digits are searched; the empty result that found still holds gives not-found.
        scan("123456789")
        found = Single.error(NotFoundException("none"))
        // A NotFoundException gives the same not-found text.
        scan("46000000000000000001")
        found = Single.error(IllegalStateException("offline"))
        // Any other failure shows its own message, here "offline".
        scan("4600000000001")

        // Three of the four codes reached the search.
        assertEquals(listOf("123456789", "46000000000000000001", "4600000000001"), searched)
        assertEquals(
            listOf("showResult $wrong", "showResult $notFound", "showResult $notFound", "showResult offline"),
            calls.filter { it.startsWith("showResult") }
        )
    }

    @Test
    fun returningToTheCheckSwitchesToItsTab() {
        // notificator is the shared imported object; it is subscribed before the call so the
        // switch is caught.
        val tabs = notificator.tabSwitches.test()

        presenter.returnToCheck()

        assertEquals("CHECK", tabs.values().single().tabName)
        // The only view call is hiding the progress.
        assertEquals(listOf("setProgressVisible false"), calls)
    }
}
