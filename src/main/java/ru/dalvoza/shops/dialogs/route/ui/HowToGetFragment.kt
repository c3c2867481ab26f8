/*
 * Shows a bottom sheet dialog with directions to a shop and reports the user's route choice back.
 * The shop is read from the fragment arguments. It is passed, with a Decompose component context
 * tied to the activity's back dispatcher, to an injected factory that builds the view model on
 * first access. Content renders the view model's screen states and collects its intents as
 * effects. A route request is published through the companion's result wrapper, and a photo click
 * opens a preview screen taken from the service locator.
 */
package ru.dalvoza.shops.dialogs.route.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import howtoget.HowToGetResult
import kotlinx.coroutines.flow.collectLatest
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.model.toView
import ru.dalvoza.PreviewPhotoFactory as PhotoViewRouter
import com.arkivanov.decompose.defaultComponentContext
import logging.ErrorReporter
import ru.dalvoza.shops.dialogs.route.di.HowToGetInjector
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModel
import ru.dalvoza.shops.dialogs.route.presentation.HowToGetViewModel.HowToGetIntent
import locator.ServiceLocatorHolder
import kotlin.reflect.KProperty

class HowToGetFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Built lazily, so the activity is only required when the view model is first created; reading
     * it before the fragment is attached makes requireActivity throw.
     */
    private val componentContext by lazy { defaultComponentContext(requireActivity().onBackPressedDispatcher) }

    /**
     * Not cached: every read goes back to the arguments through ShopDelegate.
     */
    private val shop by ShopDelegate(this)

    private val viewModel: HowToGetViewModel by lazy {
        HowToGetInjector.component.value.howToGetViewModelFactory.get().create(
            componentContext,
            shop
        )
    }

    private val photoViewRouter by PhotoViewRouterDelegate

    @Composable
    override fun Content() {
        val state by viewModel.screenStates.subscribeAsState()

        // One-off effects from the view model; a failing handler is logged, not rethrown
        LaunchedEffect(viewModel) {
            viewModel.intents.collectLatest {
                runCatching {
                    handleEffect(it)
                }.onFailure {
                    ErrorReporter.d(it)
                }
            }
        }

        HowToGetScreenContent(state)
    }

    /**
     * Runs inside the collector in Content, so an exception here is logged rather than crashing
     * the dialog.
     */
    private fun handleEffect(effect: HowToGetIntent) {
        when (effect) {
            is HowToGetIntent.MakeRoute -> {
                // The result is set on the wrapper held in the companion object, under the key
                // "HowToGetResult".
                result.setResult(
                    this, HowToGetResult.MakeRouteResult(
                        shop = effect.shop
                    )
                )
            }

            is HowToGetIntent.PhotoClicked -> {
                // Photos are mapped to their view form before the screen is built; showNow adds it
                // to the parent fragment manager right away.
                photoViewRouter.createPreviewPhotoScreen(
                    effect.position,
                    effect.photos.map { it.toView() }
                ).showNow(parentFragmentManager, "TAG_SHOW_PHOTOS")
            }
        }
    }

    // Reads the shop passed in the fragment arguments
    private class ShopDelegate(private val fragment: Fragment) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Shop {
            val arg = fragment.arguments?.get("shop")
            // A value of the wrong type fails here with a clear message; a missing value passes
            // this check and then fails at the cast below.
            if (arg != null && arg !is Shop) {
                throw ClassCastException("Property shop has different class type")
            }

            return arg as Shop
        }
    }

    private object PhotoViewRouterDelegate {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): PhotoViewRouter {
            // Nothing is cached: each read of photoViewRouter asks the locator again.
            return ServiceLocatorHolder.locator.get(PhotoViewRouter::class.java)
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every instance of this dialog shares the same wrapper
         * and key.
         */
        val result =
            FragmentResultWrapper<HowToGetResult>(key = "HowToGetResult")
    }
}
