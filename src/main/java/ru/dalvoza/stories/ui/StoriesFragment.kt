/*
 * Hosts the stories screen in a Compose-based fragment. The banner list and the selected banner
 * are read from the fragment arguments through two property delegates, then handed to a view model
 * that is built on first access. Content subscribes to the view model's state to draw
 * StoriesScreen, and in a launched effect it collects the view model's labels. Banner clicks go to
 * BannerActionHandler, and exit labels become an ExitScreen dispatch on the router. The arguments
 * must therefore be set before the view model is first touched.
 */
package ru.dalvoza.stories.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import app.di7.ComponentHolder
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.deep.findDeepNavigationHandler
import ru.dalvoza.presentation.promotion.banner.BannerActionHandler
import ru.dalvoza.stories.di.StoriesInjector
import ru.dalvoza.stories.presentation.StoriesComponent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class StoriesFragment : ComposeFragment() {

    companion object Companion

    /**
     * The delegates are stored as fields, so the by-properties below call getValue and read the
     * arguments on every access rather than copying them once.
     */
    private val bannersDelegate = BannersArgument(this)
    private val selectedBannerDelegate = SelectedBannerArgument(this)

    private val banners by bannersDelegate
    private val selectedBanner by selectedBannerDelegate

    /**
     * This is built lazily on first use in Content, so the arguments and the instance keeper are
     * read only once the fragment is running; objects kept by the instance keeper outlive
     * configuration changes.
     */
    private val viewModel by lazy {
        StoriesInjector.component.value.viewModelFactory.create(
            instanceKeeper = instanceKeeper(),
            selectedBanner = selectedBanner,
            banners = banners
        )
    }

    /**
     * The router and the deep navigation handler are passed as lambdas, so they are looked up when
     * a click is handled rather than when the fragment is constructed.
     */
    private val bannerClickHandler = BannerActionHandler(
        applicationInfo = ComponentHolder.component.database(),
        getRouter = { findRouter() },
        startActivity = ::startActivity,
        deepNavigationHandler = { findDeepNavigationHandler()!! }
    )

    @Composable
    override fun Content() {
        val state by viewModel.state.subscribeAsState()

        // The effect is keyed on viewModel, so label collection starts once and stops when Content
        // leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { label ->
                when (label) {
                    is StoriesComponent.Output.OnBannerClick -> {
                        // Only the banner's type is forwarded, together with the fragment's
                        // current context.
                        bannerClickHandler.handleBannerClick(requireContext(), label.banner.type)
                    }

                    is StoriesComponent.Output.Exit -> findRouter().dispatch(ExitScreen)
                }
            }
        }

        // The close button is wired straight to viewModel.dispose, not to the router.
        StoriesScreen(
            state = state,
            onCloseClick = viewModel::dispose
        )
    }

    // Reads the banner list from the fragment arguments, failing on a missing value or a wrong type.
    private class BannersArgument(
        private val fragment: Fragment
    ) : ReadOnlyProperty<Any?, List<Banner>> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): List<Banner> {
            val value = fragment.arguments?.get("ARG_BANNERS")
            // A null value passes this check and then fails at the cast below, so both a missing
            // argument and a wrong type throw. Only the container is checked; list elements are
            // not verified to be Banner.
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_BANNERS has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<Banner>
        }
    }

    // Reads the selected banner from the fragment arguments, failing on a missing value or a wrong type.
    private class SelectedBannerArgument(
        private val fragment: Fragment
    ) : ReadOnlyProperty<Any?, Banner> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Banner {
            val value = fragment.arguments?.get("ARG_SELECTED_BANNER")
            // As with the list, a missing value passes this check but fails at the cast.
            if (value != null && value !is Banner) {
                throw ClassCastException("Property ARG_SELECTED_BANNER has different class type")
            }
            return value as Banner
        }
    }
}
