/*
 * Shows one shop's details on a Compose screen and turns the view model's one-off intents into
 * navigation, photo preview, map and share actions. The shop id comes from fragment arguments set
 * by create, and the presentation component is built lazily from the DI component with that id.
 * Content subscribes to screen state and collects intents in a LaunchedEffect, sending each to
 * handleEffect. The result of the "how to get" dialog comes back through a listener registered in
 * onCreate, which asks the view model to build a route.
 */
package ru.dalvoza.detail.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import howtoget.HowToGetResult
import java.net.URLEncoder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import logging.ErrorReporter
import app.navigation.ExitScreen
import app.navigation.ShowNamedCommand
import app.navigation.PopToScreen
import app.navigation.fragmentScreen as toScreen
import ru.dalvoza.PreviewPhotoFactory as PhotoViewRouter
import ru.dalvoza.PromotionRouter
import ru.dalvoza.detail.di.ShopDetailInjector
import ru.dalvoza.detail.presentation.ShopDetailComponent
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.extension.shareToChat
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.model.toView
import ru.dalvoza.shops.dialogs.route.ui.HowToGetFragment
import ru.pridano.customer.R
import shopdetail.ShopDetailDiComponent

class ShopDetailFragment : ComposeFragment() {
    /**
     * Read again from the arguments on every access, so the fragment must be created through
     * create for the id to be present.
     */
    private val shopId by ShopIdDelegate(this)
    /**
     * Built on first use and then reused. The injector's component is cast to
     * ShopDetailDiComponent, so a different component type fails here.
     */
    private val viewModel by lazy {
        val viewModelFactory =
            (ShopDetailInjector.component as ShopDetailDiComponent).componentFactory()
        viewModelFactory.create(componentContext, shopId)
    }
    /**
     * The delegate is a singleton object, so this router is looked up in the service locator on
     * every access instead of being cached.
     */
    private val photoViewRouter by PhotoViewRouterDelegate

    private val promotionRouter by PromotionRouterDelegate

    @Composable
    override fun Content() {
        val screenState by viewModel.screenStates.subscribeAsState()

        // Keyed on the lazily built view model, which stays the same instance, so collection
        // starts once per composition and is not restarted on recomposition.
        LaunchedEffect(viewModel) {
            viewModel.intents.collectLatest { intent ->
                // A failing effect is reported instead of breaking the collection
                runCatching { handleEffect(intent) }
                    .onFailure { ErrorReporter.report(it) }
            }
        }

        ShopDetailScreenContent(viewModel::exit, screenState)
    }

    private fun handleEffect(intent: ShopDetailComponent.ShopDetailIntent) {
        when (intent) {
            // OpenPhotos shows the preview dialog at once through showNow under TAG_SHOW_PHOTOS,
            // with the photos converted to view models.
            ShopDetailComponent.ShopDetailIntent.Exit -> findRouter().dispatch(ExitScreen)
            is ShopDetailComponent.ShopDetailIntent.OpenPhotos -> photoViewRouter
                .createPreviewPhotoScreen(intent.position, intent.photos.map { it.toView() })
                .showNow(
                    parentFragmentManager,
                    TAG_SHOW_PHOTOS
                )
            is ShopDetailComponent.ShopDetailIntent.HowToGet -> navigateToHowToGet(intent.shop)
            is ShopDetailComponent.ShopDetailIntent.MakeRoute -> navigateToRouteScreen(intent)
            is ShopDetailComponent.ShopDetailIntent.Promotion -> navigateToPromotion(intent)
            is ShopDetailComponent.ShopDetailIntent.Share -> shareShop(intent.shop)
        }
    }

    private fun navigateToPromotion(intent: ShopDetailComponent.ShopDetailIntent.Promotion) {
        // Opens the promotion screen for the intent's promotion id through a PopToScreen router
        // command.
        findRouter().dispatch(PopToScreen(
            promotionRouter.createPromotionFragment(intent.promotion.id).toScreen(),
            false
        ))
    }

    private fun navigateToHowToGet(shop: Shop) {
        findRouter().dispatch(
            ShowNamedCommand(
                HOW_TO_GET_FRAGMENT_KEY,
                HowToGetFragment()
                    .apply {
                        // Any existing arguments bundle is reused so its other entries are kept,
                        // and the shop is added under the "shop" key.
                        val bundle = this.arguments ?: Bundle()
                        bundle.putParcelable("shop", shop)
                        this.arguments = bundle
                    }
                    .toScreen()
            )
        )
    }

    private fun navigateToRouteScreen(intent: ShopDetailComponent.ShopDetailIntent.MakeRoute) {
        with(intent.location) {
            val context = requireContext()
            // The name is URL-encoded so spaces and brackets do not break the query. For example,
            // "Cafe One" at 55.7, 37.6 gives geo:55.7,37.6?q=55.7,37.6(Cafe+One).
            val encodedShopName = URLEncoder.encode(intent.shop.name, "UTF-8")
            val gmmIntentUri =
                Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude($encodedShopName)")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // If no installed app handles geo URIs, a long toast is shown instead of calling
            // startActivity.
            if (mapIntent.resolveActivity(context.packageManager) != null) {
                startActivity(mapIntent)
            } else {
                Toast.makeText(context, R.string.shops_maps_app_not_found, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun shareShop(shop: Shop) {
        with(shop) {
            // A missing brand becomes an empty string. The arguments must stay in the order brand,
            // name, address and link to match the placeholders in the format string.
            val shareBody = getString(
                R.string.shop_share_text,
                brand?.name.orEmpty(),
                name,
                address,
                shareUrl
            )
            // When the fragment is not attached to an activity, nothing is shared.
            activity?.shareToChat(shareBody)
        }
    }

    /**
     * Reads the shop id from the fragment's arguments each time the property is read.
     */
    private class ShopIdDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any?, String> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): String {
            // With no arguments bundle this gives null.
            val value = fragment.arguments?.get(ARG_SHOP_ID)
            // A value stored under the key with another type fails here with a ClassCastException
            // that names the key.
            if (value != null && value !is String) {
                throw ClassCastException("Property $ARG_SHOP_ID has different class type")
            }
            // A missing id also fails at this line, because null cannot be cast to the non-null
            // String.
            return value as String
        }
    }

    private object PhotoViewRouterDelegate : ReadOnlyProperty<Any?, PhotoViewRouter> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): PhotoViewRouter {
            return ServiceLocatorHolder.locator.get(PhotoViewRouter::class.java)
        }
    }

    private object PromotionRouterDelegate : ReadOnlyProperty<Any?, PromotionRouter> {
        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): PromotionRouter {
            return ServiceLocatorHolder.locator.get(PromotionRouter::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the route once the "how to get" dialog asks for it
        HowToGetFragment.result.setListener(this) { result ->
            if (result is HowToGetResult.MakeRouteResult) {
                viewModel.makeRoute()
            }
        }
    }

    companion object {
        private const val ARG_SHOP_ID = "ARG_SHOP_ID"
        private const val TAG_SHOW_PHOTOS = "TAG_SHOW_PHOTOS"
        private const val HOW_TO_GET_FRAGMENT_KEY = "TAG_HOW_TO_GET"

        fun create(shopId: String): ShopDetailFragment {
            return ShopDetailFragment().apply {
                // Keeps any existing arguments and adds the id under the key that ShopIdDelegate
                // reads.
                arguments = arguments ?: Bundle()
                arguments!!.putString(ARG_SHOP_ID, shopId)
            }
        }
    }
}
