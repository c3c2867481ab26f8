/*
 * Shows a list of regions in a RecyclerView, with a search field in the toolbar menu and a dialog
 * asking the user to confirm a suggested region. In onAttach a presenter is built from the
 * fragment arguments and given this fragment as its view. The presenter then calls back into the
 * view methods to switch between loading, content, error and empty states and to fill or mark
 * rows. Each state change sets menuVisible and invalidates the options menu, and
 * onPrepareOptionsMenu then shows or hides the search item. The confirmation dialog answers
 * through onActivityResult, which passes an accepted region to presenter.onRegionChosen.
 */
package ru.dalvoza.region.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FragmentSelectRegionBinding
import app.ui.decoration.DividerItemDecoration as RegionDividerDecoration
import di.SelectRegionComponentHolder
import events.ScreenEventsProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.design.SearchViewFactory.createSearchView
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.extension.getTintedDrawable
import ru.dalvoza.presentation.base.extension.resetState
import ru.dalvoza.presentation.base.navigation.BackPressHandler
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.asDraggable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withTitle
import ru.dalvoza.presentation.model.MapArea
import ru.pridano.customer.R
import ru.dalvoza.region.select.RegionRouter as SelectRegionRouteCommander

class SelectRegionFragment : TitledFragment<SelectRegionPresenterApi>(R.layout.fragment_select_region),
    SelectRegionView, BackPressHandler {

    companion object {

        /**
         * Builds the fragment with its four flags stored in arguments; onAttach reads three of
         * them with requireArguments, so instances made without this method would throw there.
         */
        fun newInstance(
            onBoardingMode: Boolean,
            suggestRegion: Boolean,
            removeBackButton: Boolean,
            markAsEmployee: Boolean
        ): SelectRegionFragment = SelectRegionFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                putBoolean("on_boarding_mode", onBoardingMode)
                putBoolean("suggest_region", suggestRegion)
                // updateActionBar reads this key, and it falls back to true when the key is
                // missing.
                putBoolean("back_button_enabled", removeBackButton)
                putBoolean("mark_as_employee", markAsEmployee)
            }
        }

    }

    private val routeCommander: SelectRegionRouteCommander by ViewModelProvider()

    // Dialog fragments bind through a separate factory
    private val views: FragmentSelectRegionBinding by
        if ((this as Fragment) is DialogFragment) viewBinding<SelectRegionFragment, FragmentSelectRegionBinding>(SelectRegionFragmentSpecialInlinedViewBindingFragmentClosure())
        else viewBinding<SelectRegionFragment, FragmentSelectRegionBinding>(SelectRegionFragmentSpecialInlinedViewBindingFragmentClosure2())
    /**
     * Set in onViewCreated, so none of the state methods may run before then, or the lateinit
     * access throws.
     */
    private lateinit var viewStateSwitcher: ViewStateSwitcher
    private var searchView: SearchView? = null
    internal lateinit var adapter: DelegationAdapter

    /**
     * Holds selectedRegionId and yourCityRegionId, the two marks that selectRegion and
     * showSelectedRegionName move between rows.
     */
    internal lateinit var regionDelegate: RegionAdapter
    /**
     * Read in onPrepareOptionsMenu; each state callback changes it and then calls
     * invalidateOptionsMenu so the new value is applied.
     */
    private var menuVisible: Boolean = false
    internal var suggested: Boolean = false
    internal var regionChanged: Boolean = false
    /**
     * The presenter is created by hand in onAttach.
     */
    override val needsInjection = false

    override fun showRetry() = routeCommander.showRegion(router)

    override fun showEmptyState() {
        // Uses the extra state registered in onViewCreated under the same key; the search item is
        // hidden while it shows.
        viewStateSwitcher.showState("find_region_loading") {
            resetState()
            menuVisible = false
            activity?.invalidateOptionsMenu()
        }
    }

    override fun showProgress() {
        viewStateSwitcher.showContent {
            menuVisible = true
            activity?.invalidateOptionsMenu()
        }
    }

    override fun hideProgress() {
        viewStateSwitcher.showLoading {
            resetState()
            menuVisible = false
            activity?.invalidateOptionsMenu()
        }
    }

    override fun hideError() {
        routeCommander.hideRegion(router)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable) {
            resetState()
            menuVisible = false
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Both the old and the new id are notified, so the previously selected row redraws without the
     * mark. For example, moving from "a" to "b" rebinds row "a" and row "b"; if the ids are equal,
     * the same row is rebound twice.
     */
    override fun selectRegion(regionId: String) {
        val currentRegionId = regionDelegate.selectedRegionId
        regionDelegate.selectedRegionId = regionId
        RegionAdapter.notifyItemChangedById(currentRegionId, adapter)
        RegionAdapter.notifyItemChangedById(regionId, adapter)
    }

    /**
     * Works like selectRegion, but moves the "your city" mark instead of the selection.
     */
    override fun showSelectedRegionName(regionId: String) {
        val currentRegion = regionDelegate.yourCityRegionId
        regionDelegate.yourCityRegionId = regionId
        RegionAdapter.notifyItemChangedById(currentRegion, adapter)
        RegionAdapter.notifyItemChangedById(regionId, adapter)
    }

    override fun showRegions(regions: List<MapArea>, suggested: Boolean) {
        // The flag is stored before the items are replaced.
        this.suggested = suggested
        adapter.items = regions
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, and the search item does not
        // exist.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_select_region, menu)
        // Kept in a field so that onPrepareOptionsMenu and consumeBackPress can reach the item
        // later.
        searchMenuItem = menu.findItem(R.id.action_search)
        searchView = createSearchView(requireContext()).apply {
            searchMenuItem?.actionView = this
            queryHint = getString(R.string.select_region_select_city)
            setOnQueryTextListener(RegionSearchListener(this@SelectRegionFragment))
        }

        // The expand listener gets the fragment, so collapsing the search can act on fragment
        // state.
        searchMenuItem?.setOnActionExpandListener(SearchCollapseListener(this))
        val closeButton = searchView?.findViewById<View?>(
            R.id.search_close_btn
        )
        // Zero width removes the space the close button takes up, and disabling it stops taps from
        // clearing the query.
        closeButton?.layoutParams?.width = 0
        closeButton?.isEnabled = false

        tActionBar?.apply {
            collapseIcon = context.getTintedDrawable(R.drawable.ic_close, ColorSource.AttrColor(R.attr.appIconColor))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs after every invalidateOptionsMenu call, so search visibility always follows the latest
     * state callback.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        searchMenuItem?.isVisible = menuVisible
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Looks the toolbar up each time it is read; it is null once the fragment view is gone.
     */
    private val tActionBar get() = view?.findViewById<Toolbar?>(R.id.tActionBar)
    private var searchMenuItem: MenuItem? = null

    /**
     * Only an expanded search takes the back press, by collapsing it. In every other case it
     * returns false and the press goes on.
     */
    override fun consumeBackPress(): Boolean {
        return if (searchMenuItem?.isActionViewExpanded == true) searchMenuItem?.collapseActionView() ?: false
        else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation, any confirmation dialog left over under the tag used by
        // showSelectedRegion is dismissed.
        if (savedInstanceState != null) {
            val childFragmentOnBoardingDialog =
                parentFragmentManager.findFragmentByTag("confirm_region") as? DialogFragment
            childFragmentOnBoardingDialog?.dismiss()
        }
        // The region list is the content view; loading, error and the extra state registered below
        // replace it.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.rvRegions)
        viewStateSwitcher.addState(views.vgFindRegionLoading, "find_region_loading")
        updateActionBar()

        // Time of the last retry click, shared with the listener
        val lastClickTime = Ref.LongRef()
        // The double-bang throws if the layout has no tvRetry view. The LongRef keeps the last
        // click time between clicks for the listener.
        requireView().findViewById<View>(R.id.tvRetry)!!
            .setOnClickListener(ThrottledRetryClickListener(lastClickTime, this))

        val context = requireContext()
        views.rvRegions.apply {
            layoutManager = LinearLayoutManager(
                context
            )
            // With no item animator, the notifyItemChanged calls from selectRegion redraw rows at
            // once, without change animations.
            itemAnimator = null
            addItemDecoration(
                RegionDividerDecoration(
                    context,
                    SelectableRegionPredicate(this@SelectRegionFragment)
                ).apply {
                    // Throws if the divider drawable cannot be loaded.
                    drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_16dp)!!
                }
            )
        }

        adapter = DelegationAdapter()
        regionDelegate = RegionAdapter(
            context,
            SelectRegionFragmentSetupRecyclerViewClosure(this)
        )
        // The region delegate is the only delegate added, so every item is bound by RegionAdapter.
        adapter.delegatesManager.addDelegate(regionDelegate)
        views.rvRegions.adapter = adapter
        (requireContext().applicationContext as? ScreenEventsProvider)?.screenEvents?.onScreenShown()
        // Started last, once the switcher, adapter and delegate used by the view methods are all
        // initialized.
        presenter.start()
    }

    override fun updateActionBar() {
        val toolbar = tActionBar
        // Does nothing when the host is not an AppCompatActivity.
        val activity = activity as? AppCompatActivity
            ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.apply {
            setTitle(R.string.select_region_title)
            // Defaults to true when there are no arguments or the key is missing.
            val backButtonEnabled = arguments?.getBoolean("back_button_enabled", true) ?: true
            setDisplayHomeAsUpEnabled(backButtonEnabled)
            setDisplayShowHomeEnabled(backButtonEnabled)
            setHomeAsUpIndicator(getFragmentTintedDrawable(
                R.drawable.ic_back,
                ColorSource.AttrColor(R.attr.appIconColor)
            ))
        }
    }

    override fun onAttach(context: Context) {
        // The presenter is created and given its view before super.onAttach, so it already exists
        // for the later lifecycle calls that use it.
        val component = SelectRegionComponentHolder.get()
        consumeDummy(RememberComponent())
        presenter = component
            .presenter
            .create(
                requireArguments().getBoolean("on_boarding_mode"),
                requireArguments().getBoolean("suggest_region"),
                requireArguments().getBoolean("mark_as_employee")
            )
            .also { it.view = this }
        super.onAttach(context)
    }

    override fun showSelectedRegion(region: MapArea) {
        // The dialog is built inside runWhenActivityResumed rather than straight away.
        runWhenActivityResumed {
            AlertBottomSheetFragment().apply {
                withTitle(this@SelectRegionFragment.getString(R.string.select_region_region))
                withMessage(this@SelectRegionFragment.getString(R.string.select_region_your_city, region.name))
                withPositiveText(this@SelectRegionFragment.getString(R.string.select_region_yes_is_correct))
                withNegativeText(this@SelectRegionFragment.getString(R.string.dialog_no))
                asDraggable()
                // The answer comes back through onActivityResult with request code 200
                setTargetFragment(this@SelectRegionFragment, 200)
                // The region is attached to the dialog's data, and onActivityResult reads it back
                // under the "region" extra.
                withData(SelectRegionFragmentShowIsUserLocationClosure1x1(region))
                // showNow commits at once under "confirm_region", the tag that onViewCreated looks
                // for after recreation.
                showNow(this@SelectRegionFragment.parentFragmentManager, "confirm_region")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * Any result other than RESULT_OK is ignored. For request 200, missing data, a missing region,
     * or any control result other than OK ends the method without calling the presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            200 -> {
                data ?: return
                val region = data.getParcelableExtra<MapArea>("region") ?: return
                when (AlertBottomSheetFragment.getControlResult(data)) {
                    AlertBottomSheetFragment.ControlResult.OK -> presenter.onRegionChosen(region)
                    else -> {}
                }
            }
        }
    }

}
