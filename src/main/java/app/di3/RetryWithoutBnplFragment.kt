/*
 * Fragment backed by PayWithoutBnplViewModel. It inflates a TripleCardBinding and takes its view
 * model factory from the SDK component when one is registered. It also attaches click handlers to
 * the first and second card views.
 */
package app.di3

import listeners.ActionClickListener
import listeners.ClickListener
import spay.sdk.di.SdkComponentHolder
import spay.sdk.internal.BaseFragment2
import spay.sdk.internal.PayWithoutBnplViewModel

internal class RetryWithoutBnplFragment:  BaseFragment2<PayWithoutBnplViewModel, TripleCardBinding>( ),  EmptyContract {

    override fun createBinding(): TripleCardBinding {
        return TripleCardBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass() =  PayWithoutBnplViewModel::class.java

    override fun injectDependencies() {
        val appComponent = SdkComponentHolder.component

        // With no component registered, viewModelFactory keeps whatever value it already had.
        if (appComponent != null) {
            // The cast to SdkComponent throws if the holder holds some other type.
            viewModelFactory = (appComponent as SdkComponent).viewModelFactoryProvider.get()
        }
    }

    override fun setClickListeners() {
        binding.firstCard.setOnClickListener(
            ClickListener(this, 5)
        )
        binding.secondCard.setOnClickListener(
            ActionClickListener(this,1)
        )
    }

    companion object {
        const val defaultCode = 0
    }
}
