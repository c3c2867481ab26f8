/*
 * Shows a bottom sheet of shop details rendered from the view model's state, and turns the view
 * model's events into side effects. These effects are results published through resultWrapper for
 * the host, a photo preview dialog, or a promo code copied to the clipboard with a toast. The shop
 * comes from the fragment arguments under ARG_SHOP. The view model is built lazily on its first
 * read inside Content, with a component context tied to the activity's back dispatcher.
 */
package ru.dalvoza.shops.dialogs.info.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import locator.ServiceLocatorHolder
import logging.ErrorReporter
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import ru.dalvoza.PreviewPhotoFactory as PhotoViewRouter
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.model.toView
import ru.dalvoza.shops.dialogs.info.ShopInfoAction
import ru.dalvoza.shops.dialogs.info.di.ShopInfoInjector
import ru.dalvoza.shops.dialogs.info.presentation.ShopInfoViewModel
import ru.pridano.customer.R
import com.arkivanov.decompose.defaultComponentContext

class ShopInfoFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Lazy so that requireActivity runs only once the fragment is attached; at construction it
     * would throw.
     */
    private val componentContext by lazy { defaultComponentContext(requireActivity().onBackPressedDispatcher) }

    /**
     * Looks up PhotoViewRouter in the service locator on every read of the delegated property;
     * nothing is cached here.
     */
    private val photoViewRouterDelegate = object {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): PhotoViewRouter {
            return ServiceLocatorHolder.locator.get(PhotoViewRouter::class.java)
        }
    }

    private class ShopArgumentDelegate(private val fragment: Fragment) {
        /**
         * A value of another type throws ClassCastException; a missing argument also fails at the
         * non-null cast.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Shop {
            val value = fragment.arguments?.get(ARG_SHOP)
            if (value != null && value !is Shop) {
                throw ClassCastException("Property ARG_SHOP has different class type")
            }
            return value as Shop
        }
    }

    private val shopDelegate = ShopArgumentDelegate(this)

    private val photoViewRouter: PhotoViewRouter by photoViewRouterDelegate

    private val shop: Shop by shopDelegate

    /**
     * The shop argument is read only when this is first accessed, which happens in Content.
     */
    private val viewModel: ShopInfoViewModel by lazy {
        ShopInfoInjector.component
            .viewModelFactory.get()
            .create(
                componentContext = componentContext,
                shop = shop
            )
    }


    @Composable
    override fun Content() {
        val state = viewModel.state().subscribeAsState()
        // Keyed on viewModel, so the collection starts once and restarts only if the instance
        // changes. handleEvent does not suspend, so each event finishes before the next is taken.
        LaunchedEffect(key1 = viewModel) {
            viewModel.events().collectLatest { event ->
                fun handleEvent(event: ShopInfoViewModel.ShopInfoEvent) {
                    when (event) {
                        is ShopInfoViewModel.ShopInfoEvent.HowToGetThere -> {
                            // HowToGetThere and OnShop close the sheet before publishing their
                            // result; MakeRoute leaves it open.
                            dismiss()
                            resultWrapper.setResult(this@ShopInfoFragment, ShopInfoAction.HowToGetThere(event.shop))
                        }
                        is ShopInfoViewModel.ShopInfoEvent.MakeRoute -> {
                            resultWrapper.setResult(this@ShopInfoFragment, ShopInfoAction.MakeRoute(event.shop))
                        }
                        is ShopInfoViewModel.ShopInfoEvent.OnPhoto -> {
                            // showNow commits the preview dialog at once on the parent fragment
                            // manager.
                            photoViewRouter.createPreviewPhotoScreen(
                                event.position,
                                event.photos.map { it.toView() }
                            ).showNow(parentFragmentManager, "TAG_SHOW_PHOTOS")
                        }
                        is ShopInfoViewModel.ShopInfoEvent.OnShop -> {
                            dismiss()
                            resultWrapper.setResult(this@ShopInfoFragment, ShopInfoAction.OpenDetails(event.shop))
                        }
                        is ShopInfoViewModel.ShopInfoEvent.CopyPromocode -> {
                            // as? yields null if the service is not a ClipboardManager; the copy
                            // is then skipped, but the toast still shows.
                            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                            val clip = ClipData.newPlainText(event.promo.name, event.code)
                            clipboard?.setPrimaryClip(clip)
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.shop_promo_code_copied),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // Catching here reports a failing handler, for example requireContext after
                // detach, and keeps the event collection alive.
                runCatching { handleEvent(event) }.onFailure { ErrorReporter.report(it) }
            }
        }

        ShopInfoScreenContent(state = state.value)
    }

    companion object {

        private const val ARG_SHOP = "ARG_SHOP"

        /**
         * A single shared instance keyed "ShopInfoResult"; the host must listen with this same
         * wrapper to receive ShopInfoAction results.
         */
        val resultWrapper = FragmentResultWrapper<ShopInfoAction>("ShopInfoResult")

    }
}
