/*
 * Shows a loading screen whose label follows the router state exposed by ProductRouterImpl. The
 * binding is built by hand from the inflated layout and fails fast if a required view is absent.
 * Dependencies come from the SDK component holder, and observeViewModel collects the router state
 * into the label while the view is at least started.
 */
package spay.sdk.internal

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di3.SdkComponent
import app.di3.LinearBinding
import app.di3.Marker
import app.di3.ViewModelFactory
import app.di3.toText
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.di.SdkComponentHolder

internal class LoadingFragment : BaseFragment2<ProductRouterImpl, LinearBinding>(),
    Marker {

    companion object {
        private const val ZERO = 0
    }

    override fun getViewModelClass(): Class<ProductRouterImpl> = ProductRouterImpl::class.java

    override fun createBinding(): LinearBinding {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against a container.
        val rootView = layoutInflater.inflate(R.layout.spay_layout_loading, null, false)
        val view = rootView as LinearLayoutCompat
        // The progress bar is only checked for presence and is not stored in the binding; a
        // missing id throws with the resource name.
        rootView.findViewById<ContentLoadingProgressBar?>(R.id.spay_pb_progress_circular)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(
                R.id.spay_pb_progress_circular
            )}")
        val textView = rootView.findViewById<AppCompatTextView?>(R.id.spay_tv_loading_text)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(
                R.id.spay_tv_loading_text
            )}")
        return LinearBinding(view, textView)
    }

    override fun injectDependencies() {
        val marker = SdkComponentHolder.component
        if (marker != null) {
            // When no component is held, viewModelFactory is left untouched.
            viewModelFactory = (marker as SdkComponent).viewModelFactoryProvider.get() as ViewModelFactory
        }
    }

    override fun observeViewModel() {
        val context = requireContext()
        // Null router states are filtered out, so the label changes only for real values.
        val routerState = (viewModel as ProductRouterImpl).getRouterState().filterNotNull()
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the label is refreshed
            // again from the flow.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                routerState.collect { txt ->
                    with(binding as LinearBinding) {
                        label.run {
                            setLineSpacing(ZERO.toFloat(), 1.25f)
                            text = txt.toText(context)
                        }
                    }
                }
            }
        }
    }
}
