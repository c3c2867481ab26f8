/*
 * Shows a page in a Compose bottom-sheet dialog for the URL given in the fragment arguments. The
 * view model is built lazily from the injector's factory, with a Decompose component context tied
 * to the activity's back dispatcher, and it feeds the screen state that is rendered. An Exit label
 * from the view model dismisses the dialog. After first composition the sheet is expanded, made
 * hideable and set to skip the collapsed state, and gets a state callback and a swipe touch
 * listener.
 */
package ru.dalvoza.webview_dialog.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.arkivanov.decompose.defaultComponentContext
import kotlin.jvm.internal.Ref
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import logging.ErrorReporter
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.webview_dialog.di.WebViewDialogInjector
import ru.dalvoza.webview_dialog.presentation.WebViewDialogViewModel
import ru.pridano.customer.R

class WebViewDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Read from the arguments on every access, not cached; a missing value fails at the String
     * cast in the delegate.
     */
    private val url by UrlArgumentDelegate<WebViewDialogFragment, String>(this)

    /**
     * Lazy, so it is first built during composition, when the fragment is attached;
     * requireActivity throws if it is read before that.
     */
    internal val viewModel: WebViewDialogViewModel by lazy {
        val component = WebViewDialogInjector.component
        val factory = component.viewModelFactoryProvider.get()
        val componentContext = defaultComponentContext(requireActivity().onBackPressedDispatcher)
        factory.create(
            componentContext, 
            url,
        )
    }

    @Composable
    override fun Content() {
        val state by viewModel.screenStates.subscribeAsState()

        // Handle labels
        HandleLabels(viewModel)

        // Setup BottomSheetBehavior
        SetupBottomSheetBehavior()

        // UI content
        WebViewDialogScreen(state = state)
    }

    @Composable
    private fun HandleLabels(viewModel: WebViewDialogViewModel) {
        // Keyed on the view model, so collection starts once per instance; collectLatest cancels
        // handling of an earlier label when a new one arrives.
        LaunchedEffect(viewModel) {
            viewModel.labels.collectLatest { label ->
                runCatching {
                    when (label) {
                        WebViewDialogViewModel.Label.Exit -> dismiss()
                    }
                }.exceptionOrNull()?.let(ErrorReporter.Companion.instance::log)
            }
        }
    }

    @Composable
    private fun SetupBottomSheetBehavior() {
        // Does nothing if the dialog is not a BottomSheetDialog or the sheet view is not found.
        LaunchedEffect(viewModel) {
            val bottomSheetDialog = dialog as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet).apply {
                    // The ratio must be above 0 and below 1, so a tiny value leaves the
                    // half-expanded state with almost no height.
                    setHalfExpandedRatio(0.0001f)

                    isHideable = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
                val bottomSheetCallback = BottomSheetStateListener(
                    fragment = this@WebViewDialogFragment,
                    behavior = behavior
                )
                behavior.addBottomSheetCallback(bottomSheetCallback)

                sheet.setOnTouchListener(
                    SwipeToDismissTouchListener(
                        startY = Ref.FloatRef(),
                        behavior = behavior,
                        view = sheet,
                    )
                )
            }
        }
    }

    /** Reads the URL passed in the fragment arguments under "ARG_URL". */
    class UrlArgumentDelegate<T, V>(private val fragment: Fragment) : ReadOnlyProperty<T, V> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: T, property: KProperty<*>): V {
            // Uses the deprecated untyped Bundle.get, so a wrong type is caught by the check below
            // rather than by the bundle.
            val value = fragment.arguments?.get("ARG_URL")
            if (value != null && value !is String) {
                throw ClassCastException("Property ARG_URL has different class type")
            }
            return value as String as V
        }
    }

    companion object
}
