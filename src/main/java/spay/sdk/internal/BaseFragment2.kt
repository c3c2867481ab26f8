/*
 * Base fragment for the SDK's screens that fixes the order of setup over the lifecycle:
 * dependencies before onCreate, the binding in onCreateView, then listeners before observers in
 * onViewCreated.
 */
package spay.sdk.internal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * A screen of the SDK: it takes its view model factory from the SDK's component
 * ([injectDependencies]), makes its view from [createBinding], then sets its listeners and starts
 * observing its view model.
 */
abstract class BaseFragment2<VM : ViewModel, B : ViewBinding> : Fragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: B
        private set

    /**
     * Created on first access with viewModelFactory, so it must not be read before
     * injectDependencies has set the factory.
     */
    val viewModel: VM by lazy { ViewModelProvider(this, viewModelFactory)[getViewModelClass()] }

    abstract fun getViewModelClass(): Class<VM>

    abstract fun createBinding(): B

    abstract fun injectDependencies()

    open fun observeViewModel() {}

    open fun setClickListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the factory is set before any later lifecycle
        // step can read viewModel.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reassigned every time the view is created.
        binding = createBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        observeViewModel()
    }
}
