/*
 * Runs repositories of the data layer over an OkHttp and Retrofit stack built from the app's own
 * factories, against an in-process BackendServer whose store tables each test fills and reads
 * directly. The fields share one SharedPreferences, serializer and AuthHolder, so a token that
 * signIn stores is the token the request side can read. The Retrofit instance is built lazily,
 * after setUp has started the server and saved its URL. Each test then creates the repository it
 * needs, calls it, and checks its result together with the requests or rows the server recorded.
 * Tests whose answers are observed on the main thread wait through await, which pumps the
 * Robolectric main looper.
 */
package ru.dalvoza.data.network

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import app.config.remote.NetworkConfig
import app.di7.TaggedLoggerFactory
import appinfo.ApplicationInfo
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.internal.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.buildvars.VersionPublishTrack
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.di.BaseUrlNetworkSettings
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.catalog.FavoritesCache
import ru.dalvoza.data.di.common.ForbiddenListenerRegistry
import ru.dalvoza.data.di.common.NetworkModule
import ru.dalvoza.data.di.common.OkHttpClientFactory
import ru.dalvoza.data.di.common.OkHttpConfigurer
import ru.dalvoza.data.di.common.RetrofitFactory
import ru.dalvoza.data.profile.ProfileApiProvider
import ru.dalvoza.data.profile.ProfileRepository
import ru.dalvoza.data.registration.DeviceRegistrationApiProvider
import ru.dalvoza.data.registration.DeviceRegistrationBody
import ru.dalvoza.data.registration.DeviceRegistrationRequest
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.storage.KeyValueStorageImpl
import ru.dalvoza.domain.ForbiddenException
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.ServerException
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.auth.IncorrectAuthCodeException
import ru.dalvoza.data.auth.AuthRepository
import app.config.remote.AuthApi
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import serialization.JsonSerializer
import android.provider.Settings
import app.platform.PlatformServicesProvider
import ru.dalvoza.data.registration.DeviceRegistrationRepository
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.data.order.ShopsSourceUseCase
import ru.dalvoza.data.task.TaskRepository
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.domain.task.ReturnProblemType
import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.issue.IssuingProductProblemType
import task.data.ActionReasonApi
import ru.dalvoza.data.profile.subscriptions.SubscriptionApi
import ru.dalvoza.data.profile.subscriptions.SubscriptionRepository
import ru.dalvoza.domain.profile.subscriptions.SubscriptionType
import ru.dalvoza.domain.registration.Attribution
import ru.dalvoza.domain.registration.AttributionType
import ru.dalvoza.domain.registration.SendAttributions
import ru.dalvoza.platform.PlatformServicesType

/** The network layer as the data component joins it, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    private val serializer = JsonSerializer()
    private val server = BackendServer.create()
    private val settings = BaseUrlNetworkSettings(isDev = false)
    private val authHolder = AuthHolder(prefs)
    private val registry = ForbiddenListenerRegistry()
    private val storage = DeviceRegistrationStorage(KeyValueStorageImpl(prefs, serializer), TaggedLoggerFactory())
    private val network = Network(context, serializer)
    private lateinit var profile: ProfileRepository

    /**
     * Fixed application info; its store ids show up in request data, for example the application
     * field of a registered device, which the device test expects to be app-store.
     */
    private val appInfo = object : ApplicationInfo {
        override val applicationType = ApplicationType.CUSTOMER
        override val publishMarketType = PublishMarketType.APPSTORE
        override val versionPublishTrack = VersionPublishTrack.PRODUCTION
        override fun isDebug() = false
        override fun getFlavor() = "customer"
        override fun config() = throw UnsupportedOperationException()
        override fun appStoreServicesId() = "app-store"
        override fun ruStoreHuaweiServicesId() = "ru-huawei"
        override fun ruStoreGoogleServicesId() = "ru-google"
        override fun galleryHuaweiServicesId() = "gallery-huawei"
        override fun galleryGoogleServicesId() = "gallery-google"
    }

    /**
     * Built on first use; the header factory, OkHttp client and Retrofit are wired by hand with
     * providers over the test's own fields, so every API created from it shares the preferences,
     * token and forbidden-listener registry that the tests inspect, and the configurer leaves the
     * builder unchanged.
     */
    private val retrofit by lazy {
        val headers = HeadersInterceptorFactory(
            Provider { settings }, Provider { RegionHolder(prefs, serializer) }, Provider { CompanyHolder(prefs) },
            Provider { authHolder }, Provider { storage }, Provider { appInfo }
        )
        val client = OkHttpClientFactory(
            NetworkModule(), Provider { context }, Provider { settings }, Provider { authHolder },
            Provider { NetworkConfig(prefs, settings) }, ForbiddenInterceptorFactory(Provider { serializer }),
            Provider { registry }, Provider { object : OkHttpConfigurer { override fun configure(builder: okhttp3.OkHttpClient.Builder) = Unit } },
            headers
        ).get()
        RetrofitFactory(NetworkModule(), Provider { settings }, Provider { client }, Provider { Gson() }, Provider { RxSchedulers() }).get()
    }

    @Before
    fun setUp() {
        // Starts the server and stores its URL before the repository below is created, because
        // creating it is the first place that can touch the lazy retrofit.
        NetworkConfig(prefs, settings).setUrl(server.start().toString())
        profile = ProfileRepository(
            CoroutineDispatchers(), network, ProfileApiProvider(Provider { retrofit }).get(), FavoritesCache(),
            prefs, serializer, RxSchedulers()
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /** A user of the server, signed in on the app with a token that the server issued. */
    private fun signIn(phone: String): String {
        // nextId gives a fresh id, so each call adds a separate user row; the balance is stored as
        // a string, which the profile test expects back as the number 12.5.
        val id = server.store.nextId().toString()
        server.store.table<JsonObject>("users")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("phone", phone); addProperty("gender", "MALE")
            addProperty("first_name", "Ann"); addProperty("balance", "12.5")
            add("products", com.google.gson.JsonArray().apply { add("p1") })
        }
        // The token is issued by the server's store for this id, so later requests are authorised
        // as this user, and a second signIn switches to the new user.
        authHolder.setToken(server.store.issueToken(id))
        return id
    }

    @Test
    fun requestCarriesTheInterceptorHeaders() {
        signIn("+70000000001")
        // The client id set in storage is expected back as the X-QA-Client-Id header.
        storage.dalvozaClientId = "client-7"
        profile.refreshProfile().blockingGet()

        // takeRequest returns the first request the server received, here the profile request.
        val request = server.takeRequest()
        assertEquals("/api/customers/user/", request.requestUrl!!.encodedPath)
        assertEquals("Token ${authHolder.token}", request.getHeader("Authorization"))
        assertEquals("MOBILE", request.getHeader("X-QA-Client-Type"))
        assertEquals("YOUR_COMPANY_ID", request.getHeader("X-QA-Company"))
        assertEquals("client-7", request.getHeader("X-QA-Client-Id"))
        assertEquals("android", request.getHeader("X-QA-Platform"))
    }

    @Test
    fun authRemoveMarkerSendsNoAuthorizationAndIsStripped() {
        signIn("+70000000002")
        val api = DeviceRegistrationApiProvider(Provider { retrofit }).get()
        val device = api.registerDevice(DeviceRegistrationBody("customer", "d1", null, "push", null, null, null, false)).blockingGet()
        // Drains the registration request, so the next takeRequest returns the unlink call.
        server.takeRequest()
        api.unlinkDevice(device.id).blockingGet()

        val request = server.takeRequest()
        // The unlink call goes out with neither the Authorization header nor the auth marker
        // header, even though a token is set.
        assertNull(request.getHeader("Authorization"))
        assertNull(request.getHeader("auth"))
    }

    @Test
    fun forbiddenAnswerReachesListenersAsForbiddenException() {
        signIn("+70000000003")
        val api = DeviceRegistrationApiProvider(Provider { retrofit }).get()
        val device = api.registerDevice(DeviceRegistrationBody("customer", "d2", null, "push", null, null, null, false)).blockingGet()
        // A second user signs in, so the device registered above now belongs to someone other than
        // the caller.
        signIn("+70000000004")
        val heard = mutableListOf<String>()
        // The listener collects each message the registry passes on, which shows that the
        // forbidden answer reaches listeners as well as the caller.
        registry.listeners.add { heard.add(it) }

        // prepareRequest wraps the raw call so that the server's forbidden answer surfaces as
        // ForbiddenException; awaitDone caps the wait at five seconds.
        val error = network.prepareRequest(
            api.updateDevice(device.id, DeviceRegistrationRequest("customer", null, "push2", null, null, null, false))
        ).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().single()

        assertTrue(error is ForbiddenException)
        assertEquals("device of another user", (error as ForbiddenException).msg)
        assertEquals(listOf("device of another user"), heard)
    }

    @Test
    fun errorBodyBecomesServerExceptionAnd404NotFound() {
        val id = signIn("+70000000005")
        // An address the server rejects yields a ServerException that carries the failing field
        // and the server's message.
        val error = profile.checkEmailAvailable("not-an-address").test()
            .awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().single()
        assertTrue(error is ServerException)
        assertEquals("email", (error as ServerException).field)
        assertEquals("not an e-mail", error.message)

        // Removing the user row makes the same profile request answer not found, which arrives as
        // NotFoundException.
        server.store.table<JsonObject>("users").remove(id)
        val missing = profile.refreshProfile().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().single()
        assertTrue(missing is NotFoundException)
    }

    /** Waits for [this] on the test thread while the main looper runs (answers observed on ui). */
    private fun <T> Single<T>.await(): TestObserver<T> {
        val observer = test()
        // Checks for a value or an error up to 250 times, idling the main looper and sleeping 20
        // ms between checks, which is about five seconds in all; if nothing arrives the observer
        // is still returned, and the caller's single() then fails.
        repeat(250) {
            if (observer.valueCount() + observer.errorCount() > 0) return observer
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return observer
    }

    @Test
    fun signInByPhoneAndCodeGivesTheTokenThatProfileRequestsCarry() {
        val auth = AuthRepository(
            appInfo, authHolder, RegionHolder(prefs, serializer), NetworkConfig(prefs, settings), CompanyHolder(prefs),
            network, retrofit.create(AuthApi::class.java), settings, RxSchedulers(), appInfo
        )
        // The first code request for a number gives a 60-second timeout.
        assertEquals(60L, auth.loadSessionToken("8 (900) 123-45-67", "").await().values().single().timeoutMillis)
        // Asking again with the same number in a different format gives a timeout between 1 and
        // 60.
        val again = auth.loadSessionToken("+79001234567", "").await().values().single().timeoutMillis
        assertTrue(again in 1..60)
        // A wrong code fails with IncorrectAuthCodeException, not a generic error.
        assertTrue(auth.fetchCustomer("+79001234567", "0000").await().errors().single() is IncorrectAuthCodeException)

        // The code is read from the codes table under the +7 form, and the sign-in below uses an
        // 8-prefixed form with spaces, so the test needs both forms to reach that key.
        val code = server.store.table<String>("codes")["+79001234567"]!!
        val session = auth.fetchCustomer("8 900 123 45 67", code).await().values().single()
        // The session token is saved and the user id stored before the login check and the profile
        // request that depend on them.
        auth.saveUserSession(session.token, false).blockingAwait()
        profile.saveToken(session.userId)

        assertTrue(auth.isLoggedIn())
        // The profile fetched with the new token carries the phone in its +7 form.
        assertEquals("+79001234567", profile.refreshProfile().blockingGet().phone)
        assertEquals(session.userId, profile.getUser()!!.id)
    }

    @Test
    fun companyWithoutSettingsGivesEmptySettings() {
        // A company row that has only a referral link and no settings object.
        server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] =
            JsonObject().apply { addProperty("employee_referral_link", "https://ref") }
        val auth = AuthRepository(
            appInfo, authHolder, RegionHolder(prefs, serializer), NetworkConfig(prefs, settings), CompanyHolder(prefs),
            network, retrofit.create(AuthApi::class.java), settings, RxSchedulers(), appInfo
        )
        val config = auth.getCache().await().values().single()
        // A missing settings object still maps to settings whose terms is an empty string.
        assertEquals(listOf("https://ref", ""), listOf(config.employeeReferralLink, config.settings.terms))
    }

    @Test
    fun profileIsFetchedMappedStoredAndUpdated() {
        signIn("+70000000006")
        val user = profile.refreshProfile().blockingGet()
        assertEquals("Ann", user.firstName)
        // The balance stored as the string 12.5 comes back as the double 12.5.
        assertEquals(12.5, user.balance, 0.0)
        assertEquals(user, profile.getUser())

        // Saving returns the updated user and updates the stored user; the refresh that follows
        // shows that the server kept the new first name.
        val saved = profile.saveProfile("Anna", "Smith", null, java.time.LocalDate.of(2001, 3, 9), User.Gender.FEMALE).blockingGet()
        assertEquals("Smith", saved.lastName)
        assertEquals(java.time.LocalDate.of(2001, 3, 9), saved.birthday)
        assertEquals(User.Gender.FEMALE, profile.getUser()!!.gender)
        assertEquals("Anna", profile.refreshProfile().blockingGet().firstName)
    }

    private fun registrations(): DeviceRegistrationRepository {
        // Fixes the Android id that the repository reads; the device test expects it as the stored
        // device_id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
        // Always reports Google services.
        val platform = object : PlatformServicesProvider {
            override fun type() = Single.just(PlatformServicesType.GOOGLE)
        }
        return DeviceRegistrationRepository(
            appInfo, context, network, DeviceRegistrationApiProvider(Provider { retrofit }).get(), storage,
            RxSchedulers(), CoroutineDispatchers(), platform, KeyValueStorageImpl(prefs, serializer)
        )
    }

    @Test
    fun deviceIsRegisteredOnceThenUpdatedWhenAnIdentifierChanges() {
        val repository = registrations()
        // Binding a push token before registration lets the first registration send it as
        // registration_id.
        repository.bindPushToken("push-1").blockingAwait()
        val id = repository.observeDeviceRegistration().blockingGet()

        val created = server.takeRequest()
        assertEquals("POST", created.method)
        // The id the repository returns is the key of the server row; the test keeps this same
        // JsonObject, so later checks on it pass only if the server updates the row in place.
        val device = server.store.table<JsonObject>("devices")[id]!!
        assertEquals("app-store", device.get("application").asString)
        assertEquals("android-1", device.get("device_id").asString)
        assertEquals("push-1", device.get("registration_id").asString)
        assertEquals(id, repository.deviceId)

        assertEquals(id, repository.observeDeviceRegistration().blockingGet())
        // A second observe returns the saved id without a new request, so the count stays at the
        // single POST.
        assertEquals(1, server.requestCount)

        repository.bindPushToken("push-2").blockingAwait()
        assertEquals(id, repository.observeDeviceRegistration().blockingGet())
        // A new push token leads to a PATCH of the same device, not to a second registration.
        assertEquals("PATCH", server.takeRequest().method)
        assertEquals("push-2", device.get("registration_id").asString)
    }

    @Test
    fun userIsBoundToTheDeviceAndUnlinkedAgain() {
        val user = signIn("+70000000008")
        val repository = registrations()
        // Cleared so that the bind starts from an unbound state.
        storage.isUserRegistrationBind = false
        repository.registerUserNotifications().blockingAwait()
        val device = server.store.table<JsonObject>("devices")[repository.deviceId]!!
        assertEquals(user, device.get("user").asString)
        assertTrue(repository.notificationsSentStatus.blockingGet())

        repository.unregisterUserNotifications().blockingAwait()
        assertNull(device.get("user"))
        // Unlinking also clears the stored device id to an empty string.
        assertEquals("", repository.deviceId)

        // A registration that the server no longer knows counts as unlinked.
        repository.registerUserNotifications().blockingAwait()
        // The row is deleted on the server and the flag is cleared before unlinking, so only the
        // unlink path can set the flag back to true.
        server.store.table<JsonObject>("devices").remove(repository.deviceId)
        storage.isUserRegistrationBind = false
        repository.unregisterUserNotifications().blockingAwait()
        assertTrue(storage.isUserRegistrationBind)
    }

    @Test
    fun pendingAttributionsAreSentAndDroppedOnlyOnceRegistered() {
        val repository = registrations()
        val attribution = Attribution(AttributionType.APPSFLYER, org.threeten.bp.ZonedDateTime.now(), "k1", mapOf("c" to "x"))
        // Saved while no device registration exists yet.
        repository.saveAttribution(attribution)
        val send = SendAttributions(repository)
        send.execute(SharedInstanceHolder)!!.blockingGet()
        // With no registered device, sending makes no request and the attribution stays pending.
        assertEquals(0, server.requestCount)
        assertEquals(listOf("k1"), repository.pendingAttributions.map { it.idempotenceKey })

        val id = repository.observeDeviceRegistration().blockingGet()
        // Once the device is registered, the attribution is sent to the device record and removed
        // from the pending list.
        send.execute(SharedInstanceHolder)!!.blockingGet()
        assertTrue(repository.pendingAttributions.isEmpty())
        val sent = server.store.table<JsonObject>("devices")[id]!!.getAsJsonArray("attributions").single().asJsonObject
        // The type is sent in lower case and the data map as a nested object.
        assertEquals("appsflyer", sent.get("type").asString)
        assertEquals("x", sent.getAsJsonObject("data").get("c").asString)
    }

    @Test
    fun importantDatesAreAddedListedWithTheirTypeAndRemoved() = kotlinx.coroutines.runBlocking {
        val user = signIn("+70000000007")
        server.store.table<JsonObject>("important-date-types")["t1"] = JsonObject().apply {
            // The server genders female and other map to FEMALE and UNKNOWN, in that order, as
            // asserted below.
            add("gender", com.google.gson.JsonArray().apply { add("female"); add("other") })
            addProperty("id", "t1"); addProperty("is_shortlisted", true); addProperty("name", "Birthday")
            addProperty("sort", 1); addProperty("icon", "cake")
        }
        val dates = ru.dalvoza.data.syrinix.SyriNixRepository(CoroutineDispatchers(), retrofit.create(ru.dalvoza.data.syrinix.SyriNixApi::class.java))
        val types = (dates.refresh() as ru.dalvoza.domain.Result2.Success).data
        assertEquals(listOf(ru.dalvoza.domain.syrinix.Gender.FEMALE, ru.dalvoza.domain.syrinix.Gender.UNKNOWN), types.single().genders)

        val day = org.threeten.bp.LocalDate.of(1990, 3, 8)
        assertTrue(dates.addImportantDate(app.syrinix.NewImportantDate(day, "t1", "Mum", "Anna")) is ru.dalvoza.domain.Result2.Success)
        // A row whose date is not an ISO date; it is listed with today's date, as checked below.
        server.store.table<JsonObject>("important-dates")["x"] = JsonObject().apply {
            addProperty("id", "x"); addProperty("user", user); addProperty("date", "8 March")
            addProperty("name", "Undated"); addProperty("person_name", "Ann")
        }
        // Sorting by name puts the date added above first and Undated second.
        val listed = (dates.getSyriNix() as ru.dalvoza.domain.Result2.Success).data.sortedBy { it.name }
        assertEquals(day, listed[0].date)
        // The date's type resolves to the Birthday type stored above.
        assertEquals("Birthday", listed[0].dateType!!.name)
        assertEquals(org.threeten.bp.LocalDate.now(), listed[1].date)

        dates.deleteImportantDate(listed[0].id)
        assertEquals(listOf("Undated"), (dates.getSyriNix() as ru.dalvoza.domain.Result2.Success).data.map { it.name })
        // Deleting an id the server does not have returns Result2.Error rather than throwing.
        assertTrue(dates.deleteImportantDate("missing") is ru.dalvoza.domain.Result2.Error)
    }

    @Test
    fun cancelReasonsAreAskedForTheProblemsProductStateAndMapped() {
        // Adds an action reason row; only reason 1 requires a comment.
        fun reason(id: String, kind: String, productState: String?, state: String?) {
            server.store.table<JsonObject>("action-reasons")[id] = JsonObject().apply {
                addProperty("id", id); addProperty("name", "reason $id"); addProperty("kind", kind)
                addProperty("product_state", productState); addProperty("state", state)
                addProperty("is_comment_required", id == "1"); addProperty("is_image_required", false)
            }
        }
        reason("1", "order-item", "rejected", "DAMAGED")
        reason("2", "order-item", "canceled", "done")
        reason("3", "return-delivery-item", "lost", "other")
        reason("4", "unpack-item", null, null)
        // Every shop call throws, so these reason lookups have to finish without touching shops.
        val shops = object : shops.EmployeeShopsDataSource {
            override fun getShop(shopId: String) = throw UnsupportedOperationException()
            override fun getShops(shopIds: Set<String>) = throw UnsupportedOperationException()
        }
        val tasks: TaskDataSource = TaskRepository(
            RxSchedulers(), network, retrofit.create(ActionReasonApi::class.java), serializer, appInfo,
            ShopsSourceUseCase(CoroutineDispatchers(), shops)
        )

        // ISSUING asks the server for product state rejected, which only reason 1 matches, and its
        // state DAMAGED maps to CancelReason.State.DAMAGED.
        val issuing = tasks.getCancelTaskReasons(TaskDataSource.TaskType.ISSUING).await().values().single()
        assertEquals(listOf(CancelReason("1", "reason 1", CancelReason.State.DAMAGED, true, false)), issuing)
        assertEquals("rejected", server.takeRequest().requestUrl!!.queryParameter("state"))
        val byCustomer = tasks.getCancelProductReasons(IssuingProductProblemType.CANCELED_BY_CUSTOMER).await().values().single()
        // CANCELED_BY_CUSTOMER selects reason 2, whose state done maps to DONE.
        assertEquals(CancelReason.State.DONE, byCustomer.single().state)
        val lost = tasks.getCancelReturnTaskReasons(ReturnProblemType.NOT_FOUND).await().values().single()
        // NOT_FOUND selects reason 3, whose state other maps to null.
        assertNull(lost.single().state)
        // Unpack reasons are chosen by kind; reason 4 has neither a product state nor a state.
        assertEquals(listOf("4"), tasks.getShippingUnpackReasons().await().values().single().map { it.id })
    }

    @Test
    fun subscriptionsOfAChannelAreListedWithTheUsersChoiceAndCleared() {
        signIn("+70000000007")
        // Two EMAIL channels and one SMS channel; each status list covers one channel.
        for ((id, type) in listOf("news" to "EMAIL", "sales" to "EMAIL", "orders" to "SMS")) {
            server.store.table<JsonObject>("subscriptions")[id] = JsonObject().apply {
                addProperty("id", id); addProperty("name", id); addProperty("description", "$id letters"); addProperty("type", type)
            }
        }
        val subscriptions = SubscriptionRepository(network, retrofit.create(SubscriptionApi::class.java))

        // toSingleDefault turns the Completable into a Single, so the looper-pumping await can
        // wait on it.
        subscriptions.subscribe(SubscriptionType.EMAIL, "sales").toSingleDefault(Unit).await().assertComplete()
        val email = subscriptions.getStatus(SubscriptionType.EMAIL).await().values().single()
        // Only the subscribed channel is active; the other EMAIL channel is listed as inactive.
        assertEquals(mapOf("news" to false, "sales" to true), email.associate { it.id to it.active })
        assertEquals(listOf("orders"), subscriptions.getStatus(SubscriptionType.SMS).await().values().single().map { it.id })

        // unsubscribeAll leaves no EMAIL subscription active.
        subscriptions.unsubscribeAll(SubscriptionType.EMAIL).toSingleDefault(Unit).await().assertComplete()
        assertTrue(subscriptions.getStatus(SubscriptionType.EMAIL).await().values().single().none { it.active })
    }
}
