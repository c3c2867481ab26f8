package app.di3

import androidx.viewbinding.ViewBinding
import listeners.ActionClickListener
import listeners.ClickListener
import spay.sdk.SdkComponents
import spay.sdk.internal.BaseFragment2
import spay.sdk.internal.PayWithoutBnplViewModel

class RetryWithoutBnplFragment:  BaseFragment2<PayWithoutBnplViewModel, TripleCardBinding>( ),  EmptyContract.View {

    override fun createBinding(): ViewBinding {
        return TripleCardBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass() =  PayWithoutBnplViewModel::class.java

    override fun injectDependencies() {
        // The coordinator may be null, and then viewModelFactory is left unset here.
        val appComponent = SdkComponents.SdkHolder.coordinator

        if (appComponent != null) {
            // The cast to AppComponent throws if the coordinator holds some other type.
            viewModelFactory = (appComponent as AppComponent).viewModelFactoryProvider.get()
        }
    }

    override fun setupListeners() {
        // The two cards use different listener classes with codes 5 and 1, so the listener class
        // and code together decide how each click is handled.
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
