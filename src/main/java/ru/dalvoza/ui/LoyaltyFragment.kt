/*
 * Hosts the loyalty screen in a fragment: it draws LoyaltyScreen from the component's state stream
 * and turns the component's one-shot labels into navigation. Closed exits through the router,
 * WebViewDialog opens a web dialog in the child fragment manager, and Dismissed hides the
 * keyboard.
 */
package ru.dalvoza.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import ru.dalvoza.WebFragmentFactory as CommonRouter
import ru.dalvoza.di.LoyaltyInjector
import ru.dalvoza.presentation.LoyaltyComponent
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.findRouter

class LoyaltyFragment : ComposeFragment() {
    companion object

    /**
     * Built on first access, normally from Content, so LoyaltyInjector's component must be ready
     * by then; it is created with this fragment's instanceKeeper.
     */
    private val viewModel: LoyaltyComponent by lazy {
        LoyaltyInjector.component.value
            .getRetailPresentation()
            .create(componentContext.instanceKeeper)
    }

    // Looked up from the service locator on every access
    private val commonRouter: CommonRouter by ReadOnlyProperty { _, _ ->
        ServiceLocatorHolder.locator.get(CommonRouter::class.java)
    }

    @Composable
    override fun Content() {
        // Each new screen state triggers recomposition of LoyaltyScreen below.
        val screenState by viewModel.screenStates.subscribeAsState()

        // Keyed on the stable viewModel, so labels are collected once while Content stays composed
        // and collection stops when it leaves.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { output ->
                when (output) {
                    is LoyaltyComponent.Output.Closed ->
                        findRouter().dispatch(ExitScreen)

                    is LoyaltyComponent.Output.WebViewDialog ->
                        commonRouter.newWebViewDialog(output.url).show(childFragmentManager, null)

                    // Dismissed only hides the keyboard; the fragment stays open.
                    LoyaltyComponent.Output.Dismissed -> requireActivity().hideKeyboard()
                }
            }
        }

        // Close clicks go to viewModel.onDismiss; the component decides which label, if any, comes
        // back through the collector above.
        LoyaltyScreen(
            state = screenState,
            onCloseClick = viewModel::onDismiss,
        )
    }
}
