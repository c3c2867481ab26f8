package ru.dalvoza.presentation.promotion.promocode.info.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import keeper.getInstanceKeeper
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import navigation.fragmentScreen
import ru.dalvoza.CatalogRouter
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

    /**
     * Read from the fragment arguments under this key, so the argument must be set when the
     * fragment is created.
     */
    private val personalPromotion: PersonalPromotion by argsProvider(ARG_PERSONAL_PROMOTION)

    private val promotionRouter by ServiceLocatorHolder.provider<PromotionRouter>()
    private val catalogRouter by ServiceLocatorHolder.provider<CatalogRouter>()

    /**
     * Built on first access, after arguments are available, so the argument read does not run
     * during construction.
     */
    private val viewModel: PromocodeInfoViewModel by lazy {
        PromocodeInfoInjector.component.requirePromocodeInfoViewModelFactory().create(
            personalPromotion = personalPromotion,
            instanceKeeper = getInstanceKeeper()
        )
    }

    @Composable
    override fun Content() {
        val state by viewModel.states.subscribeAsState()
        // Keyed on the view model, so collection restarts only if that instance changes;
        // collectLatest cancels handling of an output still running when the next one arrives.
        LaunchedEffect(viewModel) {
            viewModel.events
                .collectLatest { output ->
                    when (output) {
                        PromocodeInfoViewModel.Output.Close -> {
                            dismiss()
                        }

                        is PromocodeInfoViewModel.Output.Terms -> {
                            // The screen is built before dismissing, while the fragment's routers
                            // and arguments are still reachable.
                            val screen = fragmentScreen(promotionRouter.createTermsScreen(output.terms))
                            dismiss()
                            // opens the screen through the router found for this fragment
                            androidx.activity.b_2.s(screen, false, findRouter())
                        }

                        is PromocodeInfoViewModel.Output.PromotionProducts -> {
                            val screen = fragmentScreen(catalogRouter.createPromotionProductsScreen(output.promotionId))
                            dismiss()
                            // The same router lookup as for terms; the second argument is passed
                            // as false in both branches.
                            androidx.activity.b_2.s(screen, false, findRouter())
                        }
                    }
                }
        }

        PromocodeInfoScreen(
            state = state
        )
    }
}
