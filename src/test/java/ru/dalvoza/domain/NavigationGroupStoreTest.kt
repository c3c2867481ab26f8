/*
 * Builds the navigation group store for a two-entry NavGroupItemList through
 * DirectionLinkPresenterFactory and DirectionLinkDependencies, and checks the labels it emits for
 * each intent. AuthDataSource, ProfileDataSource and ApplicationInfo are reflective proxies. The
 * auth proxy answers loadUserData with an API address, which GetWebHost reads through
 * AuthUserIdUseCase. The profile proxy returns whatever Single was given to store, so a test can
 * make reading the user fail. The store's state is expected to stay the bare item list while
 * labels carry every result.
 */
package ru.dalvoza.domain

import android.app.Application
import android.os.Looper
import app.delivery.options.DeliveryOption
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.InstanceFactory
import io.reactivex.Single
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.PrefetchSource
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupIntent
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.domain.NavigationGroupStore.State
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthUserIdUseCase
import ru.dalvoza.domain.profile.GetUserFactory
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.profile.employee.NavigationEntry
import ru.dalvoza.domain.referral.ReferralLinkResourceType
import ru.dalvoza.presentation.referral.GetWebHost
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import ru.dalvoza.ui.ContextHolder

/** The navigation group's store, built through DirectionLinkPresenterFactory as NavigationGroupInjector wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationGroupStoreTest {
    /**
     * The surname, first name and phone of this user make up the mail subject expected in the mail
     * test.
     */
    private val user = User("u-1", User.Gender.FEMALE, "Anna", "", "Ivanova", "+79001234567", "anna@example.com", null, null, 0.0, null)

    /**
     * Answers every call by passing only the method's name to answer; the arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * "faq" can be opened without signing in and "claims" cannot; the expected GoTo labels pair
     * them with PickupOption and StandardOption respectively.
     */
    private val items = NavGroupItemList("Help", listOf(entry("faq", authenticationRequired = false), entry("claims", authenticationRequired = true)))

    /**
     * The id is used as the entry's id and title, and as its route "/id/".
     */
    private fun entry(id: String, authenticationRequired: Boolean) = NavigationEntry(
        id, id, null, NavigationEntry.Destination.Route(null, "/$id/"), null, null, authenticationRequired,
    )

    private fun store(profileUser: Single<User>): NavigationGroupStore {
        // Only loadUserData gets a real answer; every other method on this proxy returns null.
        val auth = fake<AuthDataSource> { if (it == "loadUserData") Single.just("https://api.example/") else null }
        val webHost = GetWebHost(CoroutineDispatchers(), AuthUserIdUseCase(auth))
        val profile = fake<ProfileDataSource> { if (it == "getUserSingle") profileUser else null }
        val factory = DirectionLinkPresenterFactory(
            DirectionLinkDependencies(
                Provider { DefaultStoreFactory() },
                Provider { ReferralLinkFactory(webHost) },
                Provider { webHost },
                Provider { fake<appinfo.ApplicationInfo> { null } },
                GetUserFactory { profile },
                InstanceFactory.create(ContextHolder(RuntimeEnvironment.getApplication())),
            )
        ).create(items)
        return NavigationGroupStoreFactoryCreateClosure(factory)
    }

    private fun labelsOf(store: NavigationGroupStore, vararg intents: NavigationGroupIntent): List<NavigationGroupLabel> {
        val labels = mutableListOf<NavigationGroupLabel>()
        // Subscribing before the intents are accepted means no label emitted while they are
        // handled can be missed.
        store.labels(observer(onNext = { labels += it }))
        intents.forEach(store::accept)
        // Up to 100 rounds of draining the main looper with 20 ms sleeps, about two seconds. It
        // returns as soon as there is one label per intent, and otherwise returns whatever arrived
        // so the assertion shows what is missing.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (labels.size == intents.size) return labels
            Thread.sleep(20)
        }
        return labels
    }

    @Test
    fun entriesOpenOnTheWebHostAndBackCloses() {
        val store = store(Single.just(user))
        assertEquals(State(items), store.state)

        val labels = labelsOf(store, NavigationGroupIntent.GoTo(items.items[0]), NavigationGroupIntent.GoTo(items.items[1]), NavigationGroupIntent.Back)

        // The labels are compared as a set, so the order in which the three arrive does not
        // matter.
        assertEquals(
            setOf(
                NavigationGroupLabel.GoTo(items.items[0], "https://www.jewelry.example", DeliveryOption.PickupOption),
                NavigationGroupLabel.GoTo(items.items[1], "https://www.jewelry.example", DeliveryOption.StandardOption),
                NavigationGroupLabel.Closed,
            ),
            labels.toSet(),
        )
        assertEquals(State(items), store.state)
    }

    @Test
    fun mailLinkGetsTheUsersSubjectOrNoneWhenTheUserCannotBeRead() {
        // The subject is built as surname, first name, then phone: "Ivanova Anna, тел.
        // +79001234567".
        assertEquals(
            listOf(NavigationGroupLabel.OnEmailClick("mailto:help@example.com", "Обращение от Ivanova Anna, тел. +79001234567")),
            labelsOf(store(Single.just(user)), NavigationGroupIntent.GetSubject("mailto:help@example.com")),
        )
        // When the profile cannot be read, the label still comes, carrying an empty subject
        // instead of an error.
        assertEquals(
            listOf(NavigationGroupLabel.OnEmailClick("mailto:help@example.com", "")),
            labelsOf(store(Single.error(IllegalStateException("no profile"))), NavigationGroupIntent.GetSubject("mailto:help@example.com")),
        )
    }

    @Test
    fun referralLinkClickHandsOnTheEmployeesReferralLink() {
        val label = labelsOf(store(Single.just(user)), NavigationGroupIntent.ReferralLinkClick).single() as NavigationGroupLabel.ReferralLink

        // The cast fails if the label's source is not a BackendSource. blockingGet waits for the
        // link and rethrows its error if the link fails.
        val link = (label.referralLinkSource as PrefetchSource.BackendSource).link.blockingGet()
        assertEquals(ReferralLinkResourceType.EMPLOYEE_REFERRAL_LINK, link.type)
    }
}
