/*
 * Drives the list-change presenter against an in-process shop backend. Each call to presenter
 * signs a customer in, feeds one name and dismisses the screen, which makes the presenter create,
 * rename or copy a list over HTTP. A dynamic proxy stands in for the view and queues whatever it
 * returns or shows, and awaitResult pumps the main looper until one entry arrives. The assertions
 * then read the server's stored lists directly.
 */
package ru.dalvoza.favorites.list.change

import android.os.Looper
import com.google.gson.JsonObject
import io.reactivex.internal.operators.observable.ObservableCreate
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.catalog.FavoriteListApi
import ru.dalvoza.data.catalog.FavoriteListRepository
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions.ChangeFavoriteListEffect
import ru.dalvoza.presentation.model.FavoriteListView
import text.TextChange
import usecase.AddFavoriteList
import usecase.CreateFavoriteList
import usecase.GetFavoriteListTags
import usecase.RenameFavoriteList

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeFavoriteListPresenterTest {
    /**
     * The interceptor reads this on every request, so reassigning it in presenter switches which
     * customer the backend sees for all later calls.
     */
    private var token = ""
    private val backend = ShopBackend(OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Token $token").build())
    }.build())
    private val lists get() = backend.server.store.table<JsonObject>("favorite-lists")

    /** What the screen was told: the list handed back, or the error shown. */
    private val results = mutableListOf<Any>()

    @After
    fun stop() = backend.stop()

    /** The list-change screen's presenter as FeatureComponent2 joins it, the customer [user] signed in. */
    private fun presenter(user: String, effect: ChangeFavoriteListEffect, name: String = ""): ChangeFavoriteListPresenter {
        token = backend.server.store.issueToken(user)
        val source = FavoriteListRepository(backend.retrofit.create(FavoriteListApi::class.java), RxSchedulers())
        val presenter = ChangeFavoriteListPresenter(RxSchedulers(), GetFavoriteListTags(source), CreateFavoriteList(source),
            RenameFavoriteList(source), AddFavoriteList(source), effect)
        // Only the first argument of returnResultAndExit and showError is kept; every other view
        // call is answered with null.
        presenter.view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChangeFavoriteListView::class.java)) { _, method, args ->
            if (method.name == "returnResultAndExit" || method.name == "showError") results += args[0]
            null
        } as ChangeFavoriteListView
        // One name is emitted once and never completed, and onDismiss below works from it.
        presenter.bindNameInput(ObservableCreate { it.onNext(TextChange(name)) })
        presenter.onDismiss()
        return presenter
    }

    /**
     * Runs up to 200 rounds of idling the main looper then sleeping 10 ms, about two seconds in
     * all, and takes results in the order they were recorded.
     */
    private fun awaitResult(): Any {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            results.removeFirstOrNull()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aListIsCreatedUnderTheTrimmedNameAndRenamed() {
        // Leading and trailing spaces are dropped: the stored row reads Birthday and is owned by
        // u1.
        presenter("u1", ChangeFavoriteListEffect.Dismiss, "  Birthday ")
        val created = awaitResult() as FavoriteListView
        assertEquals("Birthday" to "u1", lists.getValue(created.id).let { it["name"].asString to it["owner"].asString })

        presenter("u1", ChangeFavoriteListEffect.ListCreated(created), "Mum's birthday")
        assertEquals(FavoriteListView(created.id, "Mum's birthday"), awaitResult())
    }

    @Test
    fun anotherCustomersListIsSavedAsACopyAndCantBeRenamed() {
        presenter("u1", ChangeFavoriteListEffect.Dismiss, "Gifts")
        val theirs = awaitResult() as FavoriteListView

        // Another customer, with no name typed, gets a new list owned by u2 that keeps the name
        // Gifts, while u1's list stays as it was.
        presenter("u2", ChangeFavoriteListEffect.ListUpdated(theirs))
        val saved = awaitResult() as FavoriteListView
        assertEquals(listOf("u1", "u2"), listOf(theirs.id, saved.id).map { lists.getValue(it)["owner"].asString })
        assertEquals("Gifts", saved.name)

        // Renaming u1's list as u2 comes back as an HTTP 404 shown as an error, and the stored
        // name stays Gifts.
        presenter("u2", ChangeFavoriteListEffect.ListCreated(theirs), "Mine now")
        assertEquals(404, (awaitResult() as HttpException).code())
        assertEquals("Gifts", lists.getValue(theirs.id)["name"].asString)
    }
}
