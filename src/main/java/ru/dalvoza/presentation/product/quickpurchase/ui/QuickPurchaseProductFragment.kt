/*
 * Hosts the quick purchase screen in a Compose-based fragment. It builds a component from the
 * fragment's instance keeper and the source argument, renders that component's states and reacts
 * to the labels it emits. Labels drive navigation: leaving the screen with an optional result,
 * showing a referral dialog, popping back to an article screen, or starting customer
 * authentication that calls the label back on success. The companion object serves as this
 * fragment's result contract, typed to RetailOrderDestination.
 */
package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.navigation.PopToScreen
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlinx.coroutines.flow.collectLatest
import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import app.navigation.fragmentScreen
import quickpurchase.QuickPurchaseComponentHolder
import ru.dalvoza.EmployeeReferralRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.ProductEntryPoint as ProductSource
import auth.flow.AuthResult
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.core.fragment.result.FragmentResultContract
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseAction as QuickPurchaseLabel
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductViewModelImpl as QuickPurchaseProductComponent
import ru.dalvoza.product.RetailOrderDestination

class QuickPurchaseProductFragment : ComposeFragment() {

    // Read from the fragment arguments; a missing value fails on the non-null cast.
    private val source: ProductSource by ReadOnlyProperty<Fragment, ProductSource> { _, _ ->
        val value = arguments?.get("source")
        // A value of the wrong type fails here with a named message, so only null reaches the cast
        // below.
        if (value != null && value !is ProductSource) {
            throw ClassCastException("Property source has different class type")
        }
        value as ProductSource
    }

    /**
     * The delegate lambda runs on every read, so each access asks the service locator again
     * instead of reusing an earlier instance; the two routers below behave the same way.
     */
    private val employeeReferralRouter: EmployeeReferralRouter by ReadOnlyProperty<Fragment, EmployeeReferralRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(EmployeeReferralRouter::class.java)
    }
    private val productRouter: ProductRouter by ReadOnlyProperty<Fragment, ProductRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }
    private val customerAuthFlowRouter: CustomerAuthFlowRouter by ReadOnlyProperty<Fragment, CustomerAuthFlowRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
    }

    /**
     * Built once, on first access, so the source argument must already be present by then.
     */
    private val viewModel: QuickPurchaseProductComponent by lazy {
        QuickPurchaseComponentHolder.get().factory().create(
            instanceKeeper(),
            source
        )
    }

    @Composable
    override fun Content() {
        // Each new value of the component's states triggers a recomposition of the screen.
        val states by viewModel.states.subscribeAsState()
        // Keyed on the component, so collection starts when Content enters composition and stops
        // when it leaves.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { label ->
                executeLabel(label)
            }
        }
        // A new MoneyFormatter is constructed on every recomposition of Content.
        QuickPurchaseProductScreen(
            states = states,
            viewFormatter = MoneyFormatter(),
        )
    }

    private fun executeLabel(label: QuickPurchaseLabel) {
        when (label) {
            is QuickPurchaseLabel.Exit -> {
                // The exit is dispatched before any result is set, and a null result sets nothing.
                findRouter().dispatch(ExitScreen)
                label.result?.let { result ->
                    setResult(result)
                }
            }
            is QuickPurchaseLabel.Share -> {
                // Shown on the parent fragment manager with no tag.
                employeeReferralRouter.createDialog(label.referralLinkDescription)
                    .show(parentFragmentManager, null)
            }
            is QuickPurchaseLabel.OnProduct -> {
                // Pops the back stack to an article screen built from the label's article and
                // size.
                findRouter().dispatch(PopToScreen(
                    productRouter.articleFragment(label.article, label.size).fragmentScreen(),
                    false,
                ))
            }
            is QuickPurchaseLabel.AuthCustomer -> {
                customerAuthFlowRouter.openAuthFlow(findRouter(), false) { authResult ->
                    when (authResult) {
                        // Cancelled and skipped authentication do nothing; only a Success result
                        // runs the label's onSuccessAuth callback.
                        AuthResult.Canceled -> Unit
                        AuthResult.Skipped -> Unit
                        is AuthResult.Success -> {
                            label.onSuccessAuth()
                        }
                    }
                }
            }
        }
    }

    companion object : FragmentResultContract<RetailOrderDestination>()
}
