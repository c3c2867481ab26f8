/*
 * Shows a personal promotion's promo code details in a Compose bottom sheet and turns the view
 * model's one-off outputs into navigation. The promotion comes from the fragment arguments and is
 * passed, with the fragment's instance keeper, into a lazily built view model. Its state stream
 * drives PromocodeInfoScreen, while a launched effect collects its events. A close event only
 * dismisses the sheet. A terms or products event builds the target screen, dismisses the sheet,
 * then dispatches PopToScreen to the router found for this fragment.
 */
package ru.dalvoza.presentation.promotion.promocode.info.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import kotlin.properties.ReadOnlyProperty
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.PromotionRouter
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.base.argsProvider
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.promotion.promocode.info.di.PromocodeInfoInjector
import ru.dalvoza.presentation.promotion.promocode.info.presentation.PromocodeInfoViewModel

class PromocodeInfoFragment : ComposeBottomSheetDialogFragment() {

    companion object {
        private const val ARG_PERSONAL_PROMOTION = "ARG_PERSONAL_PROMOTION"
    }

    private val personalPromotion: PersonalPromotion by argsProvider(ARG_PERSONAL_PROMOTION)

    /**
     * Each delegate runs its lambda on every read, so the router is fetched again from the service
     * locator each time it is used.
     */
    private val promotionRouter by ReadOnlyProperty<Any?, PromotionRouter> { _, _ -> ServiceLocatorHolder.locator.get(PromotionRouter::class.java) }
    private val catalogRouter by ReadOnlyProperty<Any?, CatalogRouter> { _, _ -> ServiceLocatorHolder.locator.get(CatalogRouter::class.java) }

    /**
     * Built on first access during composition, so the promotion argument must already be in the
     * fragment's arguments by then.
     */
    private val viewModel: PromocodeInfoViewModel by lazy {
        PromocodeInfoInjector.component.requirePromocodeInfoViewModelFactory().create(
            personalPromotion = personalPromotion,
            instanceKeeper = instanceKeeper()
        )
    }

    @Composable
    override fun Content() {
        val state by viewModel.states.subscribeAsState()
        // Keyed on the view model, so collection starts once and restarts only if that instance
        // changes.
        LaunchedEffect(viewModel) {
            viewModel.events
                .collectLatest { output ->
                    when (output) {
                        PromocodeInfoViewModel.Output.Close -> {
                            dismiss()
                        }

                        is PromocodeInfoViewModel.Output.Terms -> {
                            val screen = promotionRouter.createTermsScreen(output.terms).fragmentScreen()
                            dismiss()
                            // opens the screen through the router found for this fragment
                            findRouter().dispatch(PopToScreen(screen, false))
                        }

                        is PromocodeInfoViewModel.Output.PromotionProducts -> {
                            val screen = catalogRouter.createPromotionProductsScreen(output.promotionId).fragmentScreen()
                            dismiss()
                            findRouter().dispatch(PopToScreen(screen, false))
                        }
                    }
                }
        }

        // Recomposes with each new state from the subscription above.
        PromocodeInfoScreen(
            state = state
        )
    }
}
