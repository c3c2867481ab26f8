/*
 * Screen for searching and picking bank details. Typed queries go to a text watcher, and the
 * presenter answers through showProgress, hideProgress, setEmptyStateVisible and showBankAccounts.
 * A tapped row goes back to the presenter as onDetailsSelected. The chosen details return through
 * showSelectedDetails, which hands them to the target fragment as an activity result and then
 * dispatches to the router. The presenter is built in onAttach, before the view exists.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.EmptyScreen
import app.presenter.di.PresenterComponentHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.dalvoza.customer.databinding.FragmentSelectBankAccountDetailsBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.extension.showKeyboard
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView
import ru.dalvoza.domain.common.SearchUseCase
import ru.pridano.customer.R

class SelectBankAccountDetailsFragment : TitledFragment<BankDetailsPresenterContract>(
    R.layout.fragment_select_bank_account_details
), BankDetailsView {

    private val views: FragmentSelectBankAccountDetailsBinding by viewBinding(FragmentSelectBankAccountDetailsBinding::bind)
    private lateinit var adapter: DelegationAdapter

    override fun onAttach(context: Context) {
        val component = PresenterComponentHolder.getComponent()
        // Built and given this view before super.onAttach, so the presenter is already set when
        // that call runs.
        presenter = SelectBankAccountDetailsPresenter(
            component.appComponent.eventBus(),
            SearchUseCase(component.dataComponent.commonDomain())
        ).also { it.view = this }
        super.onAttach(context)
    }

    override fun showBankAccounts(details: List<BankAccountDetailsView>) {
        adapter.setItems(details)
    }

    override fun showSelectedDetails(requisites: BankAccountDetailsView) {
        val intent = Intent()

        intent.putExtra(
            "extra.REQUISITES",
            requisites
        )

        // The result is only delivered when a target fragment is set, but the router dispatch
        // below happens either way; the receiver reads the details under the "extra.REQUISITES"
        // key.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

        router.dispatch(EmptyScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views
            .etQuery.addTextChangedListener(QueryTextWatcher(this))
        showKeyboard(views.etQuery)

        val context = requireContext()
        views.rvAddresses.layoutManager = LinearLayoutManager(context)

        adapter = DelegationAdapter()
        val requisitesDelegate = BankRequisitesAdapter(context) {
            // The delegate reports a position. The cast holds because, in this file, only
            // showBankAccounts fills the adapter.
            presenter.onDetailsSelected(adapter.items[it] as BankAccountDetailsView)
        }

        adapter.delegatesManager.addDelegate(requisitesDelegate)
        views.rvAddresses.adapter = adapter
        views.rvAddresses.itemAnimator = null
        // Called last so that the lateinit adapter and the list are ready if start leads straight
        // to showBankAccounts.
        presenter.start()
    }

    override fun setEmptyStateVisible(visible: Boolean) {
        if (visible) views.tvEmpty.isVisible = true else views.tvEmpty.isVisible = false
    }

    override fun showProgress() {
        setEmptyStateVisible(false)
        views.rvAddresses.isVisible = false
        views.vgLoading.isVisible = true
    }

    /**
     * Unlike showProgress, this leaves the empty state as it is, so the presenter sets it
     * separately.
     */
    override fun hideProgress() {
        views.rvAddresses.isVisible = true
        views.vgLoading.isVisible = false
    }

    fun isBottomNavigationVisible(): Boolean = false

    override fun updateActionBar() {
        // With no fragment view the toolbar is null, and null is then what gets passed to
        // setSupportActionBar.
        with(view?.findViewById(R.id.tActionBar) as Toolbar?) {
            val appCompatActivity = activity as? AppCompatActivity

            appCompatActivity?.setSupportActionBar(this@with)
            appCompatActivity?.supportActionBar?.apply {
                setTitle(R.string.select_bank_requisites_title)
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(
                    this@SelectBankAccountDetailsFragment.getFragmentTintedDrawable(
                        R.drawable.ic_close,
                        ColorSource.AttrColor(R.attr.appIconColor)
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        // Closes the keyboard that onViewCreated opened for the query field.
        hideKeyboard()
        super.onDestroyView()
    }

    companion object
}
