/*
 * Keeps one test server for the whole JVM and points the app's data graph at it. Between tests it
 * resets the app's session, profile and cart and empties the server's store. The file also holds
 * helpers that drive the running app the way a user would: starting it to the main screen, finding
 * visible fragments, reading and clicking Compose text, signing in, opening checkout and picking a
 * filter value. All waiting goes through idleUntil, which sleeps and runs the main looper until a
 * condition holds.
 */
package ru.dalvoza.data

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.DataShopEndpoints
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.data.di.AuthComponent
import ru.pridano.customer.R

/**
 * The backend replacement with the running App pointed at it through the data graph's own settings
 * (`authDomain().clearUserSession(url)` and, for the employee's graph with preferences of its own,
 * `authRepository.clearUserSession(url)`: the server URLs that their NetworkConfigs read): the graphs'
 * preferences are kept for the whole JVM, so no test writes the App's default preferences instead; the device
 * registers again with each emptied store, and the App starts each one signed out with an empty cart.
 */
class AppBackend {
    /**
     * Always the companion's single instance, so every AppBackend shares one server and one store.
     */
    val server get() = shared

    init {
        // A session and cart lines that an earlier test left were the earlier store's too.
        stop()
        // The app must already have built its data component. Otherwise requireNotNull throws
        // here.
        val data = requireNotNull(AuthComponent.Holder.instance)
        // A device has an id (Robolectric gives none): its registration sends it, and the app's own analytics
        // configuration waits on that registration (its sender, built once for the sandbox, would never listen).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // As the dev menu's server switches (CustomerModuleFragment.checkUrl, EmployeeModuleFragment.checkUrl: the
        // product page asks the employee's profile too): the device's registration id was
        // the earlier store's, which the emptied one does not hold (its update would answer 404).
        data.authDomain().clearUserSession(url).andThen(data.authRepository.clearUserSession(url))
            .andThen(data.registrationDomain().clearRegistration()).blockingAwait()
    }

    /** Puts a JSON record into a shop table of the server, e.g. a product. */
    fun put(table: String, json: String) =
        DataShopEndpoints.put(server.store, table, JsonParser.parseString(json).asJsonObject)

    /**
     * Signs the App out, empties its cart and the server's store; the server itself runs on for the next test.
     * As the App's Logout, the stored profile goes too: kept, the next customer's checkout took the earlier one's.
     */
    fun stop() {
        // Each step is awaited before the store is emptied, so no request from the app's reset
        // reaches an already emptied store.
        val data = requireNotNull(AuthComponent.Holder.instance)
        data.profileDomain().clearCache().blockingAwait()
        data.authDomain().saveUserSession(null, false).blockingAwait()
        data.cartDomain().clearCart()
        server.store.clear()
    }

    /**
     * One server for the JVM: the feature components that the App keeps in static holders (made on
     * first use) hold the Retrofit of the URL that they first read, so every test keeps that URL.
     */
    private companion object {
        /**
         * Built and started once, when the companion is first used. The URL is the address start
         * returns.
         */
        val shared = BackendServer.create()
        val url = shared.start().toString()
    }
}

/**
 * Runs the main looper until [condition] holds, at most [steps] times: each step waits [millis] ms (the App answers
 * on other threads) and runs what is due, with [clock] moving the looper's clock on by as much (debounces, delays).
 */
fun idleUntil(steps: Int = 150, millis: Long = 20, clock: Boolean = false, condition: () -> Boolean) {
    // The condition is checked before each wait. waits++ < steps allows at most steps waits, so
    // with the defaults of 150 and 20 ms the loop stops after about 3 s. If the condition never
    // holds, it returns without failing, and the caller's next step fails instead.
    var waits = 0
    while (!condition() && waits++ < steps) {
        Thread.sleep(millis)
        // idleFor also moves the looper's clock on by millis, so delayed messages come due. idle
        // runs only what is already due.
        if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis)) else shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The fragment and every fragment below it, level by level (the real-App tests look up a screen's parts with it). */
fun Fragment.fragmentsUnder(): List<Fragment> =
    generateSequence(listOf(this)) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten().toList()

/** The fragment of type [T] that shows under this one, if any. */
inline fun <reified T : Fragment> Fragment.shown(): T? = fragmentsUnder().filterIsInstance<T>().firstOrNull { it.isVisible }

/**
 * The app's first start as a user goes through it, from the manifest's launcher activity: the backend holds the region
 * "77" (Москва) and the customer's company, the customer [userId] is signed in (none: a guest), the location request is
 * declined and the first region chosen; [intent] starts the activity (a push's tap, a link). Returns the running activity once its main screen shows; the caller ends it.
 */
fun AppBackend.startToMain(userId: String? = null, intent: android.content.Intent? = null): ActivityController<NavigationActivity> {
    server.store.table<JsonObject>("regions")["77"] = JsonParser.parseString(
        """{"id":"77","name":"Москва","latitude":"55.75","longitude":"37.61"}""").asJsonObject
    // A company record with empty settings, under the id the app asks for.
    server.store.table<JsonObject>("companies")["3e6efe10-defd-4983-94a1-c5a4d3cb3689"] = JsonObject().apply { add("settings", JsonObject()) }
    val data = requireNotNull(AuthComponent.Holder.instance)
    // Clears any stored profile, so the app loads the signed-in user's profile afresh.
    data.authDomain().saveProfile(null).blockingAwait()
    // The store issues the token, so the server recognizes it as that user's session.
    if (userId != null) data.authDomain().saveUserSession(server.store.issueToken(userId), false).blockingAwait()
    // setup runs the activity through create, start and resume.
    val app = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
    val activity = app.get()
    // The region list loads once the location request is answered, and that request may come after the list's view is made.
    idleUntil { shadowOf(activity).lastRequestedPermission != null }
    // Only if a permission was requested: asking for a rationale is allowed, and the request is
    // answered as denied.
    shadowOf(activity).lastRequestedPermission?.let { request ->
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
    }
    // Up to 500 steps with the clock moving, because the region list may wait on delays.
    idleUntil(500, clock = true) { activity.findViewById<RecyclerView>(R.id.rvRegions)?.findViewHolderForAdapterPosition(0) != null }
    // Picks the first region.
    activity.findViewById<RecyclerView>(R.id.rvRegions)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    idleUntil { activity.supportFragmentManager.fragments.any { it is MainFragment } }
    // singleOrNull is null for none and also for two main screens, and both fail with "no main
    // screen".
    checkNotNull(activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().singleOrNull()) { "no main screen" }
    return app
}

/** The main screen of a started app. */
val ActivityController<NavigationActivity>.main: MainFragment
    get() = get().supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

/**
 * The semantics nodes of the Compose views under this view (the screens that Compose draws), parents first. Each view is
 * measured and laid out first, as its next frame would (the App's frames don't lay out Compose content here).
 */
fun android.view.View.composeNodes(): List<androidx.compose.ui.semantics.SemanticsNode> {
    // Collects every Compose root in the view tree. A Compose root's own children aren't searched
    // further.
    fun roots(view: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> =
        (view as? androidx.compose.ui.platform.ViewRootForTest)?.let { listOf(it) }
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
    fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    return roots(this).flatMap { root ->
        val view = root.view
        // Builds an EXACTLY measure spec of the given size, so the view is measured at its current
        // width and height.
        val exactly = { size: Int -> android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY) }
        view.requestLayout()
        view.measure(exactly(view.width), exactly(view.height))
        view.layout(view.left, view.top, view.right, view.bottom)
        // The unmerged tree keeps every node separate, so each text keeps its own node and parent.
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }
}

/** The screen's view model (its `by viewModel` delegate's value), which the real-App tests drive as a tap would. */
internal inline fun <reified T> Fragment.viewModel(): T =
    javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(this).let { (it as Lazy<*>).value as T }

/**
 * Signs in on the open sign-in sheet as a customer does: the phone, then the code that the server sent. The frames
 * are to be paused meanwhile (the code field's cursor blinks for ever).
 */
internal fun AppBackend.signIn(sheet: ru.dalvoza.auth.ui.NewAuthFragment) {
    // The casts below throw ClassCastException if the sheet isn't in the expected state at each
    // step.
    val auth = sheet.viewModel<ru.dalvoza.auth.presentation.AuthViewModel>()
    (auth.state.value as ru.dalvoza.auth.presentation.LoginState.LoginOptions)
        .onPhoneNumberChanged(ru.dalvoza.domain.auth.PhoneNumber("79001234567"))
    (auth.state.value as ru.dalvoza.auth.presentation.LoginState.LoginOptions).onContinueClick()
    // Waits, with the clock moving, until the view model asks for the SMS code.
    idleUntil(clock = true) { auth.state.value is ru.dalvoza.auth.presentation.LoginState.EnterSmsCode }
    (auth.state.value as ru.dalvoza.auth.presentation.LoginState.EnterSmsCode).onCodeChanged(server.store.table<String>("codes").values.single())
}

/** The texts that the Compose views under this view show. */
fun android.view.View.composeTexts(): List<String> = composeNodes().flatMap { node ->
    node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().map { it.text }
}

/** Runs the click action of the Compose node that shows [text] (or of its nearest clickable parent), as a tap would. */
fun android.view.View.clickText(text: String) {
    // first throws NoSuchElementException if no node shows the text.
    var node: androidx.compose.ui.semantics.SemanticsNode? = composeNodes().first { node ->
        node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    // Climbs to the nearest node with a click action. !! fails if the root is reached without
    // finding one.
    while (node!!.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) node = node.parent
    node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
}

/**
 * From the main screen to the checkout as a customer goes: the cart tab, its one available cart's "apply order", and the
 * payment-method screen once it is ready.
 */
internal fun MainFragment.openCheckout(): ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment {
    // Switches to the cart tab directly on the bottom bar.
    requireView().findViewById<ru.dalvoza.customer.presentation.main.CustomerNavigationBarView>(R.id.bottomNavigation)!!
        .onTabClick(ru.dalvoza.customer.presentation.main.CustomerTab.CART)
    // Null until the cart screen is shown and its state is Ready.
    fun cart() = shown<ru.dalvoza.ui.CartFragment>()?.viewModel<ru.dalvoza.presentation.CartComponent>()?.state?.value as?
        ru.dalvoza.presentation.CartState.Ready
    // Waits for exactly one available cart, which is the cart whose order is applied.
    idleUntil(300) { cart()?.availableCarts?.size == 1 }
    cart()!!.onApplyOrderClick()
    // Waits until the payment screen is shown and its own state is Ready.
    idleUntil(300) {
        shown<ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment>()?.viewModel?.state?.value is
            ru.dalvoza.order.payment.new_screen.presentation.PaymentState.Ready
    }
    return shown<ru.dalvoza.order.payment.new_screen.ui.SelectPaymentMethodFragment>()!!
}

/**
 * On the filters screen, taps the first filter row (the metal), picks [value] in its dialog and confirms; the dialog
 * also offers [alsoOffered].
 */
internal fun ru.dalvoza.presentation.catalog.product.filter.FiltersFragment.pickFirstFilterValue(value: String, vararg alsoOffered: String) {
    // The filter rows list, in which the first row is the one tapped.
    val rows = requireView().findViewById<RecyclerView>(R.id.rvFiltersMenu)!!
    idleUntil(clock = true) { rows.findViewHolderForAdapterPosition(0) != null }
    rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    // The value dialog is found by its tag in the same fragment manager as the filters screen.
    idleUntil(clock = true) { parentFragmentManager.findFragmentByTag("select_filter") != null }
    val dialog = parentFragmentManager.findFragmentByTag("select_filter")!!
    val values = dialog.requireView().findViewById<RecyclerView>(R.id.rvItems)!!
    // Measure and layout are done by hand so the list attaches its rows as child views. Only rows
    // that fit the laid-out area are found.
    values.measure(0, 0)
    values.layout(0, 0, 1000, 1000)
    // The one attached row whose subtree shows the text. It is null if no row shows it, or if more
    // than one does.
    fun row(text: String) = (0 until values.childCount).map { values.getChildAt(it) }.singleOrNull { row ->
        ArrayList<android.view.View>().also { row.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }
    // The offered text is used as the assertion's message.
    alsoOffered.forEach { org.junit.Assert.assertNotNull(it, row(it)) }
    row(value)!!.performClick()
    dialog.requireView().findViewById<android.view.View>(R.id.tvOk)!!.performClick()
    // Waits until the dialog has been removed after OK.
    idleUntil(clock = true) { !dialog.isAdded }
}
