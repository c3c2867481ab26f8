/*
 * Builds CatalogGroupsViewModelImpl through the real CatalogComponent and checks its states
 * against navigation groups served by an in-process ShopBackend. The catalog repository is made by
 * CatalogRepositoryFactory and reaches the backend through its Retrofit. The other dependencies
 * are dynamic proxies that answer only the methods listed for them. Each test seeds the
 * navigation-groups table before the view model is made, since loading starts then. It polls
 * screenStates with await, then calls the Ready or Error state's callbacks and checks the new
 * state or the labels recorded from states.
 */
package ru.dalvoza.presentation.catalog.groups.presentation

import android.content.Context
import android.os.Looper
import app.catalog.di.CatalogComponent
import app.di2.AppComponent
import appinfo.ApplicationInfo
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.google.gson.JsonParser
import io.reactivex.Single
import java.lang.reflect.Proxy
import mapkit.MapKitRefCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.catalog.CatalogApiProvider
import ru.dalvoza.data.catalog.CatalogRepositoryFactory
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.di.DataComponent
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStore.CatalogGroupsLabel
import ru.dalvoza.presentation.catalog.groups.ui.CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2x1x1x2
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CatalogGroupsViewModelTest {
    private val backend = ShopBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Each call on the proxy looks up the method's name in answers, ignoring the arguments.
     * Unlisted methods throw UnsupportedOperationException with the name, so a dependency the code
     * reaches without an answer shows up by name. If a name is listed twice, the last pair wins.
     */
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    /** The groups screen's view model as the catalog component (CatalogGroupsFragment's) joins it. */
    private fun viewModel(): CatalogGroupsViewModelImpl {
        val application = RuntimeEnvironment.getApplication()
        // Each argument is a provider lambda, so its object is made only when the factory asks for
        // it.
        val catalog = CatalogRepositoryFactory(
            { CoroutineDispatchers() }, { RxSchedulers() }, { Network(application, JsonSerializer()) },
            CatalogApiProvider { backend.retrofit },
            { application.getSharedPreferences("catalog", Context.MODE_PRIVATE) },
            { AuthTokenUseCase(unused<AuthDataSource>("loadProfile" to Single.just(false))) }, { FavoritesCache() },
        ).get()
        // Keys must be the interfaces' Java method names, getApplicationType for example, because
        // the lookup is by reflected name.
        val appComponent = unused<AppComponent>("eventBus" to RxSchedulers(),
            "database" to unused<ApplicationInfo>("getApplicationType" to ApplicationType.CUSTOMER))
        val dataComponent = unused<DataComponent>("catalogDomain" to catalog, "authDomain" to unused<AuthDataSource>(),
            "getEmployeeProfile" to unused<ProfileDataSource>())
        // A fresh InstanceKeeperDispatcher per call, so no state is kept between view models.
        return CatalogComponent(MapKitRefCounter(), appComponent, dataComponent)
            .catalogGroupsPresenterAssistedFactory.create(InstanceKeeperDispatcher())
    }

    /**
     * Up to 200 rounds, each running the main looper and then reading. About 2 s of sleep in all
     * before it fails with timed out.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Because repeat is inline, this return leaves await itself with the first non-null
            // value.
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun groupsOfTheCatalogNavigationGroupShowAndOpenASectionAndACategory() {
        // Group 1 holds the sections Women, with two categories, and Men, with one.
        backend.server.store.table<Any>("navigation-groups")["1"] = JsonParser.parseString("""
            {"id":"1","name":"Catalog","slug":"catalog-v2","items":[
              {"id":"women","name":"Women","children":[
                {"id":"dresses","name":"Dresses","parent":"women","children":[]},
                {"id":"shoes","name":"Shoes","parent":"women","children":[]}]},
              {"id":"men","name":"Men","children":[{"id":"shirts","name":"Shirts","parent":"men","children":[]}]}]}
        """).asJsonObject
        backend.server.store.table<Any>("navigation-groups")["2"] =
            JsonParser.parseString("""{"id":"2","name":"Profile","slug":"profile-v3","items":[]}""").asJsonObject
        val viewModel = viewModel()
        val labels = viewModel.states.test()

        val ready = await { viewModel.screenStates.value as? State.Ready }
        assertEquals(listOf("Women", "Men"), ready.sections.map { it.name })
        // With no section chosen, the first section's categories are shown.
        assertEquals(listOf("Dresses", "Shoes"), ready.categories.map { it.name })

        // Choosing the section at index 1 switches the categories to Men's and sets
        // selectedSection to 1.
        ready.selectSection(ready.sections[1], ready.catalogs, ready.regionTitle)
        val men = viewModel.screenStates.value as State.Ready
        assertEquals(listOf("Shirts") to 1, men.categories.map { it.name } to men.selectedSection)

        // A category's value may be a link: its last path segment is the id, its segments and sort go on.
        men.onCategoryItem("https://shop.example/catalog/shirts/?segment=new&segment=sale&segment=new&sort=increase_price", "Shirts")
        // A plain id gives no segments and a null sort.
        men.onCategoryItem("shirts", "Shirts")
        men.onBack()
        // Waits until exactly three labels have been recorded: the two categories and the back
        // action.
        await { labels.values().size.takeIf { it == 3 } }
        assertEquals(listOf(
            CatalogGroupsLabel.OnCategory("shirts", "Shirts", setOf("new", "sale"), ProductsSort.INCREASE_PRICE),
            CatalogGroupsLabel.OnCategory("shirts", "Shirts", emptySet(), null),
            CatalogGroupsLabel.NoLabel,
        ), labels.values())
    }

    @Test
    fun aGroupThatCantBeReadShowsTheErrorAndRetryLoadsAgain() {
        val groups = backend.server.store.table<Any>("navigation-groups")
        // The only change from the later group is the item's missing name, which is enough to give
        // the Error state.
        groups["1"] = JsonParser.parseString("""{"id":"1","slug":"catalog-v2","items":[{"id":"women","children":[]}]}""").asJsonObject
        val viewModel = viewModel()
        val error = await { viewModel.screenStates.value as? State.Error }

        groups["1"] = JsonParser.parseString(
            """{"id":"1","slug":"catalog-v2","items":[{"id":"women","name":"Women","children":[]}]}""").asJsonObject
        // Retrying reads the group again from the server, now valid, and reaches Ready.
        error.onRetryClick()
        assertEquals(listOf("Women"), await { viewModel.screenStates.value as? State.Ready }.sections.map { it.name })
    }

    @Test
    fun aCatalogWithNoSectionsShowsAnEmptyScreen() {
        // An empty items array gives a Ready state with no sections or categories, not an Error.
        backend.server.store.table<Any>("navigation-groups")["1"] =
            JsonParser.parseString("""{"id":"1","name":"Catalog","slug":"catalog-v2","items":[]}""").asJsonObject
        val viewModel = viewModel()
        val ready = await { viewModel.screenStates.value as? State.Ready }
        assertEquals(emptyList<Any>() to emptyList<Any>(), ready.sections to ready.categories)
    }

    @Test
    fun aSecondTapOnAGroupsTitleShowsItsCategoriesAgain() {
        backend.server.store.table<Any>("navigation-groups")["1"] = JsonParser.parseString("""
            {"id":"1","name":"Catalog","slug":"catalog-v2","items":[{"id":"women","name":"Women","children":[
              {"id":"dresses","name":"Dresses","parent":"women","children":[]}]}]}
        """).asJsonObject
        val viewModel = viewModel()
        val ready = await { viewModel.screenStates.value as? State.Ready }
        // The title's tap handler, built from the Ready state and its first category. Calling it
        // twice stands for two taps.
        val tapTitle = CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2x1x1x2(ready, ready.categories[0])
        tapTitle()
        tapTitle()
        // After the second tap, expanded holds true for dresses; await polls until the key is
        // present.
        assertEquals(true, await { ready.expanded["dresses"] })
    }
}
