/*
 * Runs the product filter screen: a list of attribute rows, a button showing the matching product
 * count, and a button that clears the selection. The chosen segment strings live in
 * selectedSegments. The set starts from the "segments" argument, each change goes to the presenter
 * through setSelectedSegments, and it is updated from the value dialog that FilterDialogRunnable
 * opens with request code 100. The presenter drives the screen back through showFilters,
 * showSelectedCount and the loading, error and content states. Dependencies and the presenter are
 * built by hand in onAttach.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import catalog.CatalogSourceUseCase
import catalog.SearchUseCaseProvider
import catalog.CategoryItem as ValueFilter
import app.checkout.CheckDataSourceHolderProvider
import dagger.internal.InstanceFactory
import app.ui.decoration.DividerItemDecoration
import app.catalog.di.CatalogComponent
import app.catalog.di.ComponentHolder
import di.ProductScannerComponent
import kotlin.jvm.internal.Ref
import dagger.internal.Preconditions
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import locator.ServiceLocatorHolder
import mapkit.MapKitRefCounter
import app.locale.fragmentQuantityString
import ru.dalvoza.CatalogFeatureConfig
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.catalog.filters.GetProductsQuantity
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.catalog.product_scanner.ProductScannerDependencies
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.AttributeView as FilterView
import ru.pridano.customer.R
import by.kirich1409.viewbindingdelegate.viewBinding

class FiltersFragment: TitledFragment<FiltersPresenter2>(R.layout.fragment_filters), FiltersView {

    companion object {
        val paymentResult = FragmentResultWrapper<FilterResult>("cash_payment_result")
    }

    /**
     * Created in onViewCreated, so calls to showLoading, showError or hideLoading that come before
     * the view exists would hit an uninitialized lateinit.
     */
    private lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * Keeps its own reference to the selected set, which must be reassigned whenever
     * selectedSegments changes, as onActivityResult does.
     */
    internal lateinit var filterMenuDelegate: FilterMenuAdapter

    /**
     * Segments chosen across all filter rows. FilterDialogRunnable reads this set to pre-check
     * values, so replace it only through setSelectedSegments to keep the presenter in step.
     */
    internal var selectedSegments: Set<String> = emptySet()

    /**
     * Looks CatalogFeatureConfig up in the service locator on every read, with nothing cached.
     */
    private val featureConfigDelegate = FeatureConfigDelegate<FiltersFragment, CatalogFeatureConfig>()
    private val featureConfig by featureConfigDelegate

    private val viewBinding = viewBinding(FiltersFragmentSpecialInlinedViewBindingFragmentDefaultClosure())
    private val views by viewBinding

    /**
     * Also read by FilterDialogRunnable, which casts the item at a clicked position to an
     * attribute view.
     */
    internal val adapter = DelegationAdapter()

    override val needsInjection: Boolean
        get() = false

    override fun onAttach(context: Context) {
        val extras: CatalogComponent
        // The catalog component is created once, kept in ComponentHolder and reused by later
        // attaches. Creating it needs the app component, which is checked explicitly, and the auth
        // component, whose !! throws NullPointerException if it is missing.
        if (ComponentHolder.instance == null) {
            if(app.di7.ComponentHolder.component == null){
                throw RuntimeException("AppComponent must be initialized before get")
            }
            val appComponent = app.di7.ComponentHolder.component;
            val authComponent =   AuthComponent.Holder.instance!!
            ComponentHolder.instance = CatalogComponent(MapKitRefCounter(),appComponent, authComponent)
        }
        extras = ComponentHolder.instance!!
        consumeDummy(RememberComponent())
        val extras1 = extras.self
        val self = extras.self

        val checkDataSourceProvider = CheckDataSourceHolderProvider(self.goProvider)
        val catalogDataSourceProvider = SearchUseCaseProvider(self.catalogProvider)
        val serviceFactory = ServiceFactory(extras.self.contextProvider, 3)
        val productScannerComponent = ProductScannerComponent(ProductScannerDependencies(extras1.coreRxProvider,  self.employeeProvider, checkDataSourceProvider, catalogDataSourceProvider,  serviceFactory,  extras.self.profileProvider,  extras.self.rxProvider,  self.scannerModule))
        InstanceFactory.create(productScannerComponent)


        var rxSchedulers = extras.self.component.eventBus()
        // Dagger's check throws NullPointerException if the component returned null.
        Preconditions.checkNotNullFromComponent(rxSchedulers)

        // The use case and the products-quantity loader each get their own catalogDomain() result,
        // fetched and checked separately.
        var catalog = extras.self.dataComponent.catalogDomain();
        Preconditions.checkNotNullFromComponent(catalog)
        val useCase = CatalogSourceUseCase(catalog)
        catalog = self.dataComponent.catalogDomain()
        Preconditions.checkNotNullFromComponent(catalog)
        val loader =   GetProductsQuantity(catalog)

        presenter = FiltersPresenter(rxSchedulers, useCase, loader)
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing "segments" argument starts the screen with nothing selected. This runs before
        // filterMenuDelegate is initialized, which is why setSelectedSegments must not touch the
        // delegate.
        setSelectedSegments(arguments?.getStringArrayList("segments")?.toSet() ?: emptySet())

        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgFiltersContainer)

        val context = requireContext()
        val filterMenuCallback = FiltersFragmentSetupRecyclerViewFilterMenuCallbackClosure(this)
        with(views.rvFiltersList) {
            layoutManager = LinearLayoutManager(context)
            // Every row except the last gets a divider (the last is skipped). The item count is read
            // each time a row is drawn, so the rule still holds after setItems changes the list.
            val dividerItemDecoration = DividerItemDecoration(context) { position ->
                position == this@FiltersFragment.adapter.itemCount - 1
            }
            val divider = ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_light_grey)
            dividerItemDecoration.drawable = divider!!
            addItemDecoration(dividerItemDecoration)
        }
        filterMenuDelegate = FilterMenuAdapter(context, filterMenuCallback)
        // Gets the set as it stands after the argument above was applied.
        filterMenuDelegate.selectedSegments = selectedSegments
        adapter.delegatesManager.addDelegate(filterMenuDelegate)
        views.rvFiltersList.adapter = adapter


        val retryView = requireView().findViewById<View>(R.id.tvRetry)!!
        // Each button gets its own LongRef, so the three listeners keep separate state.
        val retryClickTime = Ref.LongRef()
        retryView.setOnClickListener(RetryClickListener(retryClickTime, this))

        val showProductsView = views.tvShowProducts
        val showProductsClickTime = Ref.LongRef()
        showProductsView.setOnClickListener(ApplyFiltersClickListener(showProductsClickTime, this))

        val clearFiltersView = views.btnClearFilters
        val clearFiltersClickTime = Ref.LongRef()
        clearFiltersView.setOnClickListener(ClearFiltersClickListener(clearFiltersClickTime, this))

        val featureConfig = featureConfig
        // the shop availability label is never shown on this screen
        featureConfig.availableInShop
        views.tvAvailableInShop.visibility = View.GONE
        // Missing arguments are passed on as empty strings, and all three reach the presenter
        // before start() is called.
        val segments = arguments?.getString("category_id")
        presenter.onFilterRemoved(segments ?: "")
        val promotions = arguments?.getString("promotion_Id")
        presenter.onFilterSelected(promotions ?: "")
        val inputs = arguments?.getString("search_query")
        presenter.onCategoryOpened(inputs ?: "")
        presenter.start()
        // The clear button is visible only while something is selected.
        updateClearButtonVisibility(selectedSegments.isNotEmpty())

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only after recreation: a filter dialog restored under the "select_filter" tag is
        // dismissed, so the user has to open it again from the list.
        if (savedInstanceState == null) return

        val fragment = parentFragmentManager.findFragmentByTag("select_filter") as? DialogFragment
        fragment?.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the activity result and the dialog's own control result must be OK. Request code
        // 100 is the one FilterDialogRunnable sets on its target.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // result of the filter values selection dialog
            100 -> {
                if (AlertBottomSheetFragment.getControlResult(data) != AlertBottomSheetFragment.ControlResult.OK) {
                    return
                }

                // If either the picked items or the carried "segments" list is missing, the result
                // is dropped without changing anything.
                val selectionItems =
                    data?.getParcelableArrayListExtra<AlertBottomSheetFragment.SelectionItem<*>>("ru.dalvoza.presentation.extra.SELECTION_ITEMS_RESULT")
                        ?: return
                val selectedSegments = data?.getStringArrayListExtra("segments") ?: return

                val segments = selectionItems.map { (it.value as ValueFilter).segment }
                val oldSelection = this.selectedSegments
                // The new set is this row's picks plus the segments carried from other rows.
                // Example: old {a, b, x}, the dialog for a row with a and c returns c and carries
                // [b, x], giving {c, b, x}.
                setSelectedSegments((segments + selectedSegments).toSet())
                filterMenuDelegate.selectedSegments = this.selectedSegments
                // The list and the clear button are refreshed even when the set did not change.
                adapter.notifyDataSetChanged()
                updateClearButtonVisibility(this.selectedSegments.isNotEmpty())
                val newSelection = this.selectedSegments
                if (newSelection.isEmpty() && oldSelection.isEmpty()) {
                    return
                }
                // For sets, equal size with every new element already present means equality, so
                // filters are reloaded only on a real change. Going from {a, b} to {b, a} reloads
                // nothing.
                if (newSelection.size != oldSelection.size || newSelection.any { it !in oldSelection }) {
                    presenter.getFilters()
                }
                return
            }
        }
    }

    /**
     * Tells the presenter first, then stores the set. It does not touch filterMenuDelegate or the
     * list, so callers refresh those themselves.
     */
    fun setSelectedSegments(segments: Set<String>) {
        presenter.onSegmentsApplied(segments)
        selectedSegments = segments
    }

    override fun updateActionBar() {
        // A null toolbar is still passed on. The whole setup is skipped only when the host is not
        // an AppCompatActivity.
        val toolbar = view?.findViewById<Toolbar?>(R.id.tActionBar)
        val activity = activity as? AppCompatActivity ?: return
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.run {
            setTitle(R.string.filters_title)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The up button shows a close icon tinted with the theme's appIconColor attribute.
            setHomeAsUpIndicator(
                getFragmentTintedDrawable(
                    R.drawable.ic_close,
                    ColorSource.AttrColor(R.attr.appIconColor)
                )
            )
        }
    }

    override fun showFilters(attributeViews: List<FilterView>) {
        // Replaces all rows, and the positions FilterDialogRunnable uses refer to this list.
        adapter.setItems(attributeViews)
    }

    override fun showSelectedCount(value: Int) {
        // Zero disables the button and shows the no-goods text. Any other count shows the
        // pluralized quantity, so 5 uses the product plural form for 5.
        if(value == 0){
            views.tvShowProducts.isEnabled = false
            views.tvShowProducts.setText(R.string.filters_no_goods)
        }
        else{
            views.tvShowProducts.isEnabled = true
            views.tvShowProducts.text = getString(
                R.string.filters_show_count,
                fragmentQuantityString(R.plurals.product, value, value)
            )
        }
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun showError(error: Throwable) {
        viewStateSwitcher.showError(error)
    }

    override fun hideLoading() {
        // Ending a load means switching to the content state.
        viewStateSwitcher.showContent()
    }

    /**
     * The button uses GONE rather than INVISIBLE, so when hidden it takes no layout space.
     */
    internal fun updateClearButtonVisibility(shouldBeVisible: Boolean) {
        if (shouldBeVisible) {
            views.btnClearFilters.visibility = View.VISIBLE
        } else {
            views.btnClearFilters.visibility = View.GONE
        }
    }

    /**
     * Ignores thisRef and the property and casts the located CatalogFeatureConfig to V unchecked.
     * With a V of another type, the ClassCastException would only appear where the value is used.
     */
    private class FeatureConfigDelegate<T, V> : ReadOnlyProperty<T, V> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: T, property: KProperty<*>): V {
            val serviceLocator = ServiceLocatorHolder.locator
            return serviceLocator.get(CatalogFeatureConfig::class.java) as V
        }
    }
}
