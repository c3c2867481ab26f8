/*
 * Shows a two-tab pager of orders, online and in-shop, under a toolbar with a back arrow. onAttach
 * creates an OrdersPagerRouter as the presenter and gives it this fragment as its view, and
 * updateActionBar sends back-arrow clicks to that presenter. onViewCreated connects the adapter to
 * the tab layout, fills both pages, labels each tab for its page, and opens the page named in the
 * fragment arguments, or ORDERS when none is given.
 */
package ru.dalvoza.customer.presentation.profile.order.pager

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.dalvoza.customer.databinding.FragmentOrdersPagerBinding
import ru.dalvoza.design_common.databinding.LayoutWideDividerBinding
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.pridano.customer.R
import app.di.ScannerHolder

class OrdersPagerFragment() : TitledFragment<OrdersPagerRouter>(R.layout.fragment_orders_pager), MvpView2 {

    /**
     * The delegate reads the fragment arguments again on every access, so the value is null until
     * arguments holding ARG_INITIAL_PAGE are set.
     */
    private val initialPage by InitialPageDelegate(this)

    private val views by viewBinding(FragmentOrdersPagerBinding::bind)
    /**
     * Bound to the included divider layout whose root id is vActionBarDivider, so only that view
     * can be hidden here.
     */
    private val dividerViews by viewBinding(LayoutWideDividerBinding::bind, R.id.vActionBarDivider)

    private lateinit var pagerAdapter: OrdersPagerAdapter

    companion object {
        private const val ARG_INITIAL_PAGE = "ARG_INITIAL_PAGE"

    }

    override val needsInjection = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // инициализируем DI-компонент, если он ещё не создан
        ScannerHolder.holder

        // The presenter is built directly, and its view is set so that navigationClick can cast it
        // back to a Fragment to find the router.
        presenter = OrdersPagerRouter().apply { view = this@OrdersPagerFragment }
    }

    override fun updateActionBar() {
        requireView().findViewById<Toolbar>(R.id.tActionBar)?.apply {
            title = getString(R.string.profile_orders)
            navigationIcon = getFragmentTintedDrawable(R.drawable.ic_back, ColorSource.AttrColor(R.attr.appIconColor))
            setNavigationOnClickListener { presenter.navigationClick() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = OrdersPagerAdapter(childFragmentManager).apply {
            items = emptyList()
        }
        views.tabMaterials.setupWithViewPager(views.vpTabs)
        views.vpTabs.adapter = pagerAdapter

        val pages = listOf(
                OrdersPagerAdapter.OrdersPage.ORDERS,
                OrdersPagerAdapter.OrdersPage.SALES
        )
        pagerAdapter.setItems(pages)

        // инициализируем названия табов
        val context = requireContext()
        with(views.tabMaterials) {
            // Tab i is labelled from pages[i], so the tab count must not be larger than the pages
            // list.
            for(index in 0 until tabCount) {
                getTabAt(index)?.run {
                    val selectedPage = pages[index]
                    setText(context.getString(when (selectedPage) {
                        OrdersPagerAdapter.OrdersPage.ORDERS -> R.string.orders_tab_online
                        OrdersPagerAdapter.OrdersPage.SALES -> R.string.orders_tab_shop
                    }))
                    setTag(pages[index])
                }
            }
        }

        // The tab group is hidden only for a single page; with the two pages above it is always
        // shown.
        views.gTabs.visibility = if (pages.size > 1) View.VISIBLE else View.GONE

        // открываем нужную страницу таба
        val currentTab = initialPage ?: OrdersPagerAdapter.OrdersPage.ORDERS
        // The enum ordinal is used as the pager position, which matches only while pages lists the
        // enum values in their declaration order.
        views.vpTabs.setCurrentItem(currentTab.ordinal)

        dividerViews.vActionBarDivider.isVisible = false
    }

    // <editor-fold desc="Arguments">
    private class InitialPageDelegate(
            private val fragment: Fragment
    ) : ReadOnlyProperty<Any?, OrdersPagerAdapter.OrdersPage?> {
        /**
         * Returns null when there are no arguments or the key is missing, and throws
         * ClassCastException when the stored value is of another type.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): OrdersPagerAdapter.OrdersPage? {
            val value = fragment.arguments?.get(ARG_INITIAL_PAGE)
            if (value != null && value !is OrdersPagerAdapter.OrdersPage) {
                throw ClassCastException("Property ARG_INITIAL_PAGE has different class type")
            }
            return value as OrdersPagerAdapter.OrdersPage?
        }
    }
    // </editor-fold desc="Arguments">
}
