/*
 * Card picker screen that inflates its layout into a binding, takes its view-model factory from
 * the SDK component and shows view-model state in a RecyclerView. While the screen is started, two
 * collectors run: one pushes client data into the user-data view, the other submits card lists and
 * scrolls to the selected card. Tapping a card sends a CardSelected event back to the view model.
 */
package spay.sdk.internal

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di3.CardItemDiffCallback
import app.di3.CardPosition
import app.di3.CardSelectionAdapter
import app.di3.EmptyContract
import app.di3.SdkComponent
import app.di3.SpayUserDataBinding
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.di.SdkComponentHolder
import spay.sdk.view.SpayUserDataCompositeView

/**
 * Screen that lists the available cards and reports the selected one to [CardSelectionViewModel].
 */
internal class CardSelectionFragment : BaseFragment2<CardSelectionViewModel, SpayUserDataBinding>(), EmptyContract {

    companion object {
        const val initialPosition = 0
    }

    override fun getViewModelClass(): Class<CardSelectionViewModel> = CardSelectionViewModel::class.java

    private lateinit var cardsAdapter: CardSelectionAdapter

    override fun createBinding(): SpayUserDataBinding {
        // Inflated with no parent and not attached, so the fragment's container does not supply
        // layout params.
        val view = layoutInflater.inflate(R.layout.spay_layout_card_selection, null, false)
        val root = view as ConstraintLayout

        val list = view.findViewById<RecyclerView>(R.id.spay_slcs_rv_cards_list)
        val userDataView = view.findViewById<SpayUserDataCompositeView>(R.id.spay_slcs_sudcv_user_data)
        val chooseCard = view.findViewById<AppCompatTextView>(R.id.spay_slcs_tv_choose_card)

        return if (list == null || userDataView == null || chooseCard == null) {
            // When several views are missing, only the first in this order is reported: list, user
            // data, then choose-card text.
            val missingId = when {
                list == null -> R.id.spay_slcs_rv_cards_list
                userDataView == null -> R.id.spay_slcs_sudcv_user_data
                else -> R.id.spay_slcs_tv_choose_card
            }
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
        } else {
            SpayUserDataBinding(root, list, userDataView)
        }

    }

    override fun injectDependencies() {
        // The component is only present once the SDK has been initialized
        (SdkComponentHolder.component as SdkComponent?)?.run {
            viewModelFactory = viewModelFactoryProvider.get()
            injectionCallback.onInjected()
        }
    }

    override fun observeViewModel() {
        val viewModel = this.viewModel as CardSelectionViewModel
        lifecycleScope.launch {
            // The collector is cancelled when the fragment drops below STARTED and restarts on the
            // next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.clientData.filterNotNull().collect {
                    binding.userDataView.setClientData(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty card lists are filtered out, so the adapter keeps showing the last
                // non-empty list.
                viewModel.state
                    .filter { it.cards.isNotEmpty() }
                    .collect { state ->
                        val listToSubmit = ArrayList(state.cards)

                        cardsAdapter.submitList(listToSubmit) {
                            // Runs only after the submitted list is committed, so selectedIndex
                            // points into the new items.
                            binding.list.scrollToPosition(state.selectedIndex)
                        }
                    }
            }
        }
    }

    override fun setClickListeners() {

        val clickListener = { selectedCardPosition: CardPosition ->
            (viewModel as CardSelectionViewModel).handleEvent(CardSelectionState.CardSelected(selectedCardPosition))
        }

        // cardsAdapter is lateinit, so it must be assigned here before the card collector first
        // emits, or reading it throws.
        cardsAdapter = CardSelectionAdapter(CardItemDiffCallback(), clickListener)
        with(binding.list) {
            adapter = cardsAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onStart() {
        super.onStart()
        (viewModel as CardSelectionViewModel).handleEvent(CardSelectionState.Dismiss)
    }

    override fun onStop() {
        super.onStop()
        (viewModel as CardSelectionViewModel).handleEvent(CardSelectionState.Confirm)
    }

}
