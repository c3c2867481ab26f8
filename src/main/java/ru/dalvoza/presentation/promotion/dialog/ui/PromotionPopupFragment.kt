/*
 * Hosts the promotion popup as a Compose fragment. It reads the promotion slug from its arguments
 * and builds the view model lazily from that slug. It renders the view model's state stream
 * through PromotionPopupScreen and turns each one-off label into a navigation call. The slug and
 * the auth router are both delegated properties that are resolved again on every read, while the
 * view model is created only once.
 */
package ru.dalvoza.presentation.promotion.dialog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import locator.ServiceLocatorHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import app.navigation.ExitScreen
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.promotion.dialog.di.PromotionPopupInjector
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupViewModel
import ru.dalvoza.presentation.promotion.dialog.presentation.PromotionPopupViewModel.ViewLabel
import disposable.asDisposableEffectResult

public class PromotionPopupFragment public constructor() : ComposeFragment() {

    /**
     * The delegate re-reads the fragment arguments on every access, but in practice it is read
     * only once, when the lazy view model is built.
     */
    private val promotionSlug: String by ArgumentProperty(this)

    /**
     * The view model is built on first access, which is the first Content call, so the arguments
     * must already be set by then.
     */
    private val viewModel: PromotionPopupViewModel by lazy {
        PromotionPopupInjector.component
            .promotionPopupViewModelFactory()
            .create(promotionSlug, instanceKeeper())
    }

    /**
     * One shared RouterProperty serves every fragment instance, and each read asks the service
     * locator again instead of caching the router.
     */
    private val customerAuthFlowRouter: CustomerAuthFlowRouter by RouterProperty.instance

    @Composable
    override fun Content() {
        // Each new state emitted by the view model recomposes the screen with that state.
        val state by viewModel.screenStates.subscribeAsState()
        // Keying the effect on viewModel subscribes to labels once per view model, and the
        // subscription ends when Content leaves composition.
        DisposableEffect(viewModel) {
            viewModel.labels.subscribe { label(it) }.asDisposableEffectResult()
        }
        PromotionPopupScreen(state)
    }

    public companion object {
        /**
         * Whoever creates this fragment must store the slug under this key as a String.
         */
        private const val ARG_PROMOTION_SLUG = "ARG_PROMOTION_SLUG"
    }

    // Reads the promotion slug from the fragment arguments
    private class ArgumentProperty(
        private val fragment: Fragment
    ) : ReadOnlyProperty<Any?, String> {
        /**
         * A missing argument reaches the final cast as null, and that cast throws, so a slug is
         * mandatory. A value of another type fails earlier with a clearer message.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            val value = fragment.arguments?.get(ARG_PROMOTION_SLUG)
            if (value != null && value !is String) {
                throw ClassCastException("Property $ARG_PROMOTION_SLUG has different class type")
            }
            return value as String
        }
    }

    /**
     * Both branches resolve the router from this fragment at the moment the label arrives.
     */
    private fun label(label: ViewLabel) {
        when (label) {
            is ViewLabel.AuthRequiredViewLabel -> customerAuthFlowRouter.openAuthFlowDefault(findRouter())
            is ViewLabel.ExitViewLabel -> findRouter().dispatch(ExitScreen)
        }
    }

    private class RouterProperty : ReadOnlyProperty<Any?, CustomerAuthFlowRouter> {
        companion object {
            val instance = RouterProperty()
        }

        override fun getValue(thisRef: Any?, property: KProperty<*>): CustomerAuthFlowRouter =
            ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
    }
}
