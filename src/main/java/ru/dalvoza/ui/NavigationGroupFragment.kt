/*
 * Shows a composed list of navigation entries and turns each label emitted by its view model into
 * a navigation action. The entry list arrives in the fragment arguments, is read through
 * NavGroupItemProperty and handed to the view model when it is first built, so the fragment must
 * be created with newInstance. Content renders the view model's screen state and passes every
 * label to handleLabel. That method opens screens through the router found by findRouter, hands
 * links to other apps with an intent, or falls back to a short error toast. A List entry with
 * children opens another instance of this fragment, so groups can nest to any depth.
 */
package ru.dalvoza.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import app.delivery.options.DeliveryOption
import app.navigation.ExitScreen
import app.navigation.PopToScreen as OpenScreen
import app.navigation.FragmentScreen as fragmentScreen
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.ServiceTargetT as EmployeeProfileRouter
import ru.dalvoza.EmployeeReferralRouter
import ru.dalvoza.ScreenFactory as MotivationRouter
import ru.dalvoza.EmployeeNavigationFactory as NavigationGroupsRouter
import ru.dalvoza.PromotionFragmentFactory as PromotionRouter
import ru.dalvoza.ScreenTitle
import ru.dalvoza.ShopsRouter
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.di.NavigationGroupInjector
import ru.dalvoza.di.OrderDetailsProvider
import ru.dalvoza.domain.NavigationGroupStore.NavigationGroupLabel
import ru.dalvoza.domain.profile.employee.NavGroupItemList
import ru.dalvoza.domain.profile.employee.NavigationEntry
import syrinix.SyriNixRouter
import ru.dalvoza.presentation.NavigationGroupViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.region.select.RegionSelectComponent as SelectRegionRouter
import app.checkout.operations.CheckoutOperations as TwoCanPaymentRouter
import ru.pridano.customer.R

class NavigationGroupFragment : ComposeFragment() {
    /**
     * Holds only a reference to this fragment and reads no arguments until itemList is accessed,
     * so it can be built before the arguments are set.
     */
    private val navGroupProperty = NavGroupItemProperty(this)

    /**
     * Each read goes back to the arguments bundle; in this class it is read only when the lazy
     * viewModel is first built.
     */
    private val itemList by navGroupProperty

    /**
     * Built on first access, which happens in Content, after newInstance has set the arguments.
     * The injector's component must implement OrderDetailsProvider or the cast throws
     * ClassCastException.
     */
    private val viewModel: NavigationGroupViewModel by lazy {
        val provider = NavigationGroupInjector.component.value as OrderDetailsProvider
        provider.orderDetails.create(componentContext.instanceKeeper, itemList)
    }

    /**
     * Like the router fields after it, this one calls its delegate's getValue each time the field
     * is read; this class keeps no copy of its own.
     */
    private val customerAuthFlowRouter: CustomerAuthFlowRouter by CustomerAuthFlowRouterProperty

    private val commonRouter: CommonRouter by CommonRouterProperty

    private val catalogRouter: CatalogRouter by CatalogRouterProperty

    private val promotionRouter: PromotionRouter by PromotionRouterProperty

    private val employeeReferralRouter: EmployeeReferralRouter by EmployeeReferralRouterProperty

    private val twoCanPaymentRouter: TwoCanPaymentRouter by TwoCanPaymentRouterProperty

    private val employeeProfileRouter: EmployeeProfileRouter by EmployeeProfileRouterProperty

    private val selectRegionRouter: SelectRegionRouter by SelectRegionRouterProperty

    private val syriNixRouter: SyriNixRouter by SyriNixRouterProperty

    private val navigationGroupsRouter: NavigationGroupsRouter by NavigationGroupsRouterProperty

    private val motivationRouter: MotivationRouter by MotivationRouterProperty

    private val shopsRouter: ShopsRouter by ShopsRouterProperty

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    @Composable
    override fun Content() {
        // subscribeAsState turns the view model's observable state into Compose state, so the
        // screen recomposes whenever a new state is published.
        val viewStates by viewModel.screenStates.subscribeAsState()
        // Labels from the view model are handled while the screen is in composition
        DisposableEffect(viewModel) {
            // The effect is keyed on viewModel, which never changes after its lazy init, so one
            // subscription is made per entry into composition and is disposed when the screen
            // leaves it.
            val disposable = viewModel.labels.subscribe { handleLabel(it) }
            onDispose { disposable.dispose() }
        }
        NavigationGroupScreen(viewStates, viewModel::onBack)
    }

    private fun handleLabel(label: NavigationGroupLabel) {
        // Closed leaves this screen, GoTo opens an entry, ReferralLink shows a dialog and
        // OnEmailClick starts an external mail link.
        when (label) {
            is NavigationGroupLabel.Closed -> findRouter(this).dispatch(ExitScreen)
            is NavigationGroupLabel.GoTo -> {
                // The destination type decides how the entry opens: Deeplink and Route open in-app
                // web pages, Url starts another app, and Wrapped opens an in-app screen.
                val destination = label.entry.type
                when (destination) {
                    is NavigationEntry.Destination.Deeplink -> {
                        // The deeplink value is used whole as the URL and opens a web page titled
                        // with the entry's label, with webViewAuthType passed through unchanged.
                        openUrl(destination.value, label.entry.label, deliveryOption = label.webViewAuthType)
                    }

                    is NavigationEntry.Destination.Url -> {
                        // The link is normalized first, so the mailto check and openLink both see
                        // the same string.
                        val normalizeUriString = NavigationEntry.normalizeLink(destination.value)
                        // Mail links go back to the view model instead of straight to openLink;
                        // every other scheme, tel and http included, goes to openLink.
                        if (normalizeUriString.startsWith("mailto")) {
                            viewModel.onEmailClick(normalizeUriString)
                        } else {
                            openLink(normalizeUriString)
                        }
                    }

                    is NavigationEntry.Destination.Route -> {
                        // The server URL and the route part are joined by plain concatenation with
                        // no separator added, so any slash between them must already be in one of
                        // the two parts.
                        val url = label.serverUrl + destination.second
                        openUrl(url, label.entry.label, deliveryOption = label.webViewAuthType)
                    }

                    is NavigationEntry.Destination.Wrapped -> {
                        // Some screens open through the employee coordinator from
                        // navigationGroupsRouter; the rest dispatch OpenScreen with a fragment or
                        // screen built by the matching router.
                        when (val screen = destination.route) {
                            is NavigationEntry.Screen.About -> {
                                // About, Returns, Orders and Settings hand the router from
                                // findRouter(this) to the coordinator.
                                navigationGroupsRouter.getEmployeeCoordinator()
                                    .openAbout(findRouter(this))
                            }

                            is NavigationEntry.Screen.Cancellations -> {
                                // Unlike the other coordinator calls, openCancellations and
                                // openCart take no router argument.
                                navigationGroupsRouter.getEmployeeCoordinator().openCancellations()
                            }

                            is NavigationEntry.Screen.Cart -> {
                                navigationGroupsRouter.getEmployeeCoordinator().openCart()
                            }

                            is NavigationEntry.Screen.Returns -> {
                                navigationGroupsRouter.getEmployeeCoordinator()
                                    .openReturns(findRouter(this))
                            }

                            is NavigationEntry.Screen.Favourites -> {
                                // Favourites opens the default catalog fragment; no separate
                                // favourites fragment is created in this class.
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(catalogRouter.createDefaultCatalogFragment()),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Login -> customerAuthFlowRouter.openAuthFlowDefault(
                                findRouter(this)
                            )

                            is NavigationEntry.Screen.Orders -> {
                                navigationGroupsRouter.getEmployeeCoordinator()
                                    .openOrders(findRouter(this))
                            }

                            is NavigationEntry.Screen.PromoCodes -> {
                                findRouter(this).dispatch(
                                    OpenScreen(fragmentScreen(promotionRouter.createPromoCodesFragment()), false)
                                )
                            }

                            is NavigationEntry.Screen.Region -> {
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(selectRegionRouter.createCityFragment()),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Settings -> {
                                navigationGroupsRouter.getEmployeeCoordinator()
                                    .openSettings(findRouter(this))
                            }

                            is NavigationEntry.Screen.CustomerLink -> viewModel.onRetry()
                            is NavigationEntry.Screen.List -> {
                                // The entry's own children become the arguments of a new
                                // NavigationGroupFragment, so each level is a separate fragment.
                                // An entry without children shows the error toast instead of an
                                // empty screen.
                                val children = label.entry.children
                                if (children != null) {
                                    findRouter(this).dispatch(
                                        OpenScreen(fragmentScreen(newInstance(children)), false)
                                    )
                                } else {
                                    showOpenError()
                                }
                            }

                            is NavigationEntry.Screen.Product -> {
                                // Product and Category both build the catalog fragment from the
                                // screen's identifier through CatalogRouter.Defaults, so both open
                                // the same kind of screen for their ids.
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(CatalogRouter.Defaults.createCatalogFragment(catalogRouter, screen.identifier)),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Category -> {
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(CatalogRouter.Defaults.createCatalogFragment(catalogRouter, screen.identifier)),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Catalog -> {
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(catalogRouter.createGroupsFragment()),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Brand -> {
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(promotionRouter.createPromotionFragment(screen.brandId)),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.ReportSupportCase -> {
                                // This entry only asks the view model to reload its common data
                                // and opens no screen.
                                viewModel.reloadCommonData()
                            }

                            is NavigationEntry.Screen.RegisterSoftpos -> {
                                // The screen returned by observeOrderStatus is dispatched as it
                                // is, without fragmentScreen; SyriNix and Shops do the same with
                                // their own routers.
                                findRouter(this).dispatch(
                                    OpenScreen(twoCanPaymentRouter.observeOrderStatus(), false)
                                )
                            }

                            is NavigationEntry.Screen.Tasks -> {
                                // Tasks switches a tab through notificator with a literal tab key
                                // instead of dispatching through the router.
                                notificator
                                    .switchTabDefault(
                                        "CHECK",
                                    )
                            }

                            is NavigationEntry.Screen.My -> {
                                // employeeProfileRouter is read through its delegate again on each
                                // tap, and its fragment property supplies the screen.
                                findRouter(this).dispatch(
                                    OpenScreen(
                                        fragmentScreen(employeeProfileRouter.fragment),
                                        false
                                    )
                                )
                            }

                            is NavigationEntry.Screen.Promotions -> {
                                findRouter(this).dispatch(
                                    OpenScreen(fragmentScreen(promotionRouter.createPromotionsFragment(false)), false)
                                )
                            }

                            is NavigationEntry.Screen.SyriNix -> {
                                findRouter(this).dispatch(
                                    OpenScreen(syriNixRouter.createSyriNixScreen(), false)
                                )
                            }

                            is NavigationEntry.Screen.Motivation -> {
                                findRouter(this).dispatch(
                                    OpenScreen(fragmentScreen(motivationRouter.createFragment()), false)
                                )
                            }

                            is NavigationEntry.Screen.Shops -> {
                                findRouter(this).dispatch(
                                    OpenScreen(shopsRouter.createShopsScreen(), false)
                                )
                            }

                            is NavigationEntry.Screen.Taxes -> {

                            }
                            // The screens without a branch here open nothing.
                            else -> Unit
                        }
                    }
                    is NavigationEntry.Destination.Call -> Unit
                }
            }

            is NavigationGroupLabel.ReferralLink -> {
                // The referral dialog is shown in the parent fragment manager with a null tag, so
                // it cannot be found again by tag.
                employeeReferralRouter.createDialog()
                    .show(parentFragmentManager, null)
            }

            is NavigationGroupLabel.OnEmailClick ->
                openLink(
                    "${label.uriEmail}?subject=${label.subject}"
                )
        }
    }

    /**
     * Opens a URL as an in-app web page titled with name and passes deliveryOption to the web page
     * factory. Strings that URLUtil.isValidUrl rejects, such as ones without a recognised scheme
     * like http or https, show the error toast instead.
     */
    private fun openUrl(
        url: String,
        name: String,
        deliveryOption: DeliveryOption
    ) {
        if (URLUtil.isValidUrl(url)) {
            findRouter(this).dispatch(
                OpenScreen(
                    fragmentScreen(
                        commonRouter.newWebPageByUrl(
                            url,
                            ScreenTitle.TextTitle(name),
                            deliveryOption,
                        )
                    ),
                    false
                )
            )
        } else {
            showOpenError()
        }
    }

    /**
     * Hands a link to another app: tel links use ACTION_DIAL, which shows the number in a dialer
     * without placing the call, and every other scheme, mailto included, uses ACTION_VIEW.
     */
    private fun openLink(url: String) {
        val intent = Intent()
        intent.data = Uri.parse(url)
        // Uri.parse does not return null, but the scheme is null for a string without one, and
        // such a string takes the ACTION_VIEW branch.
        val uriScheme = intent.data?.scheme
        val action = if (uriScheme == "tel") Intent.ACTION_DIAL else Intent.ACTION_VIEW
        intent.action = action
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Checking for a handling activity first keeps startActivity from throwing
        // ActivityNotFoundException; with no handler the user gets the toast.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            showOpenError()
        }
    }

    /**
     * Every open in this class that cannot go ahead ends here, and requireContext throws
     * IllegalStateException if the fragment is not attached.
     */
    private fun showOpenError() {
        Toast.makeText(
            requireContext(),
            requireContext().getString(R.string.profile_cant_open_navigation_item),
            Toast.LENGTH_SHORT
        ).show()
    }

    companion object {
        /**
         * A new fragment has no arguments, so a fresh Bundle is made. The "nav_group" key must
         * match the key NavGroupItemProperty reads. Android restores fragment arguments when the
         * fragment is recreated, so the list survives recreation.
         */
        fun newInstance(navGroupItemViewList: NavGroupItemList): NavigationGroupFragment {
            val fragment = NavigationGroupFragment()
            val arguments = fragment.arguments ?: Bundle()
            arguments.putParcelable("nav_group", navGroupItemViewList)
            fragment.arguments = arguments
            return fragment
        }
    }
}
