/*
 * Hosts a WebView screen whose page source, auth option and optional title come from the
 * fragment's argument bundle, with a presenter deciding what to load and where to navigate. The
 * order of calls matters: onAttach builds the presenter from those arguments, onCreate either
 * leaves at once or registers the auth listener, and onViewCreated sets up the WebView, its
 * clients and the JavaScript bridge before starting the presenter. A page's request for a new
 * window becomes a new instance of this fragment carrying the window transport, which hands its
 * own WebView back to the opener once its view exists. onDestroyView detaches the clients so late
 * WebView callbacks stop reaching the fragment.
 */
package ru.dalvoza.presentation.webpage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.navigation.EmptyScreen
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import kotlin.jvm.internal.Ref
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.reflect.KProperty
import ru.dalvoza.ScreenTitle as WebPageScreenTitle
import auth.flow.AuthResult
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.common.webpage.source.WebPageSource
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.di.ComponentHolder
import app.delivery.options.DeliveryOption as WebViewAuthType
import ru.dalvoza.feature_common.databinding.FragmentWebPageBinding
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.PermissionResult
import ru.dalvoza.presentation.base.extension.checkPermissions
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.navigation.deep.getRouteSource
import app.review.ReviewScreenFactory as InAppReviewRouter
import ru.pridano.customer.R
import locator.ServiceLocatorHolder

class WebPageFragment : TitledFragment<WebPageView>(R.layout.fragment_web_page), WebPageContract {

    val views: FragmentWebPageBinding by viewBinding(WebPageFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    /**
     * Reads the bundle on each access rather than caching; a value of another type throws
     * ClassCastException, and a missing one also fails the non-null cast.
     */
    private val source: WebPageSource by SourceArgument(this)

    private val authType: WebViewAuthType by AuthTypeArgument(this)

    private val screenTitle: WebPageScreenTitle? by ScreenTitleArgument(this)

    /**
     * Both routers are looked up in the service locator again on every access, since the provider
     * objects keep no reference.
     */
    private val customerAuthFlowRouter by CustomerAuthFlowRouterProvider
    private val inAppReviewRouter by InAppReviewRouterProvider

    /**
     * Shared with the chrome client, which requests permissions; onRequestPermissionsResult feeds
     * granted ones back into it.
     */
    private val permissionHandler = PermissionHandler(componentFragment = this)
    /**
     * Only the CLOSE event is mapped, and it is forwarded to the presenter; onViewCreated builds
     * the bridge it attaches from this handler map.
     */
    private val jsBridge = BroadcastEventBridge(
        eventHandlers = mapOf(
            BroadcastEvent.CLOSE to BroadcastEventHandler { _, event ->
                presenter.onBroadcastEvent(event)
            }
        )
    )

    lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * Set only on a popup instance, by onCreateWindow, before that instance is shown; it lets
     * onCreate keep an Empty source instead of leaving.
     */
    var wrapper: WebViewTransportWrapper? = null

    /**
     * Filled by the page-title callback, and only when the screen was opened with NoTitle; it
     * takes precedence over screenTitle in updateActionBar.
     */
    var pageTitle: String? = null

    /**
     * Each new window pushes a fresh instance with Empty source, the same auth option and NoTitle,
     * so the page's own title fills the toolbar; returning true tells the WebView the window
     * request was accepted.
     */
    private val chromeClient = WebPageChromeClient(
        componentFragment = this,
        permissionHandler = permissionHandler,
        onCreateWindow = { webViewTransportWrapper, _, _ ->
            val router = findRouter()
            router.dispatch(
                PopToScreen(
                    screen = WebPageFragment.create(
                        source = WebPageSource.Empty,
                        authType = authType,
                        title = WebPageScreenTitle.NoTitle,
                    ).also { it.wrapper = webViewTransportWrapper }.fragmentScreen(),
                    inclusive = false,
                )
            )
            true
        }
    )

    override fun showBlank() {
        findRouter().dispatch(PopToScreen(inAppReviewRouter.createReviewScreen(), true))
    }

    override fun showTitle(url: String) {
        views.wvSite.loadUrl(url)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun hideLoading() {
        viewStateSwitcher.showContent()
    }

    override fun showLoading() {
        // Leaves this screen through ExitScreen instead of showing any progress view.
        findRouter().dispatch(ExitScreen)
    }

    override fun showContent() {
        customerAuthFlowRouter.openAuthFlowDefault(router = findRouter())
    }

    /**
     * The URI is "tel: " followed by the trimmed text, so " 123 " gives "tel: 123"; the dialer
     * opens only if some activity resolves the intent, so a device without one does nothing.
     */
    override fun openUrl(phone: String) {
        val intent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel: ${phone.trim()}")
        )
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    override val needsInjection: Boolean
        get() = false

    override fun updateActionBar() {
        // Returns early when the view does not exist yet, since the toolbar lives inside it.
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar) ?: return

        // Precedence is page title, then the argument title; a null argument title hides the
        // toolbar and skips the icon and click listener entirely.
        val title = pageTitle
            ?: when (val screenTitle = screenTitle) {
                is WebPageScreenTitle.NoTitle -> getString(R.string.web_page_loading)
                is WebPageScreenTitle.TextTitle -> screenTitle.title
                is WebPageScreenTitle.ResourceTitle -> getString(screenTitle.resId)
                null -> {
                    toolbar.visibility = View.GONE
                    return
                }
            }

        toolbar.title = title
        toolbar.navigationIcon = getFragmentTintedDrawable(
            resId = R.drawable.ic_back,
            color = ColorSource.AttrColor(attrId = R.attr.appIconColor)
        )
        toolbar.setNavigationOnClickListener(RetryClickListener(fragment = this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before presenter.start, because showError and hideLoading use this
        // lateinit field.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.wvSite)
        views.wvSite.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            textZoom = 100
            mediaPlaybackRequiresUserGesture = false
            // Without multiple-window support the WebView never calls onCreateWindow, so popup
            // pages would not get their own screen.
            setSupportMultipleWindows(true)
        }

        // On a popup instance, hands this WebView to the opener's transport and sends the message
        // so the new window's content loads here; it needs the view, so it cannot run earlier.
        wrapper?.apply {
            transport.webView = views.wvSite
            message.sendToTarget()
        }

        views.wvSite.webViewClient = WebPageViewClient(
            webPageFragment = this,
            onWebPageTitleChanged = { title ->
                if (screenTitle is WebPageScreenTitle.NoTitle) {
                    this@WebPageFragment.view?.findViewById<Toolbar>(R.id.tActionBar)?.title = title
                    pageTitle = title
                }
            },
            onOverrideUrlLoading = presenter::shouldOverrideUrl,
            onError = {
                showError(RuntimeException(getString(R.string.network_error_data_loading_error)))
            }
        )

        // Page scripts reach the CLOSE handler through this object, registered under a fixed name.
        views.wvSite.addJavascriptInterface(BroadcastEventBridge(jsBridge.eventHandlers), "qa")
        views.wvSite.webChromeClient = chromeClient

        // The non-null assertion throws if the layout has no retry view.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(DebouncedClickListener(Ref.LongRef(), this))

        // Runs last, after the switcher, clients and bridge are in place, so the presenter's first
        // calls find a ready view.
        presenter.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = ComponentHolder.get()
        this.consumeDummy(RememberComponent())

        // Built in onAttach so it exists before onCreate's auth listener and onViewCreated use it;
        // source and authType must already be in the arguments, as the factory ensures.
        presenter = component.presenterFactory()
            .create(
                routeSource = getRouteSource(),
                source = source,
                authType = authType
            )
            .also { it.view = this@WebPageFragment }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pageSource = source
        // An Empty source with no window transport has nothing to show, so the screen is replaced
        // and auth registration is skipped.
        if (pageSource is WebPageSource.Empty && wrapper == null) {
            findRouter().dispatch(EmptyScreen)
            return
        }

        customerAuthFlowRouter.showAuthInFragment(
            fragment = this,
            listener = { result ->
                when (result) {
                    // Canceled and Skipped are ignored; only a successful sign-in tells the
                    // presenter to start loading.
                    AuthResult.Canceled -> Unit
                    AuthResult.Skipped -> Unit
                    is AuthResult.Success -> presenter.showLoadingStarted()
                }
            }
        )
    }

    override fun onDestroyView() {
        // Replaces both clients before super so the WebView no longer calls into this fragment's
        // callbacks or the presenter after the view is gone.
        views.wvSite.webViewClient = WebViewClient()
        views.wvSite.webChromeClient = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permissions reach the handler only when checkPermissions reports Granted; any other
        // result forwards nothing.
        if (checkPermissions(permissions.toList(), grantResults) == PermissionResult.Granted) {
            permissionHandler.grantPermissions(
                permissions.toList()
            )
        }
    }

    private class SourceArgument(private val fragment: Fragment) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): WebPageSource {
            val value = fragment.arguments?.get("source")
            if (value != null && value !is WebPageSource) {
                throw ClassCastException("Property source has different class type")
            }
            return value as WebPageSource
        }
    }

    private class AuthTypeArgument(private val fragment: Fragment) {

        operator fun getValue(thisRef: Any?, property: KProperty<*>): WebViewAuthType {
            val value = fragment.arguments?.get("auth_type")
            if (value != null && value !is WebViewAuthType) {
                throw ClassCastException("Property auth_type has different class type")
            }
            return value as WebViewAuthType
        }
    }

    private class ScreenTitleArgument(private val fragment: Fragment) {

        /**
         * Unlike the other two arguments, a missing title is allowed and yields null, which hides
         * the toolbar.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): WebPageScreenTitle? {
            val value = fragment.arguments?.get("screen_title")
            if (value != null && value !is WebPageScreenTitle) {
                throw ClassCastException("Property screen_title has different class type")
            }
            return value as WebPageScreenTitle?
        }
    }

    private object CustomerAuthFlowRouterProvider {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): CustomerAuthFlowRouter {
            return ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
        }
    }

    private object InAppReviewRouterProvider {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): InAppReviewRouter {
            return ServiceLocatorHolder.locator.get(InAppReviewRouter::class.java)
        }
    }

    companion object Factory {

        fun create(
            source: WebPageSource,
            authType: WebViewAuthType,
            title: WebPageScreenTitle,
        ): WebPageFragment {
            // Reuses an existing bundle if one is set; all three values are stored as Parcelable
            // under the keys the argument delegates read, and title is non-null here, so
            // factory-made instances always show a toolbar.
            return WebPageFragment().apply {
                arguments = (arguments ?: Bundle()).also { arguments ->
                    arguments.putParcelable("source", source)
                    arguments.putParcelable("auth_type", authType)
                    arguments.putParcelable("screen_title", title)
                }
            }
        }
    }
}
