/*
 * Shows a paged list of promo codes in a fragment that builds its own presenter from the promotion
 * component in onAttach, before the base class attaches. onViewCreated sets up a view state
 * switcher over two swipe-refresh layouts (the list and an "empty" state) and a paging adapter
 * with a promo-code delegate and a retry listener, then starts the presenter. The PromoCodesView
 * overrides either switch the visible state or pass paged lists and loading states to the adapter.
 * Tapping an item opens its details screen through the parent fragment's router.
 */
package ru.dalvoza.presentation.promotion.promocode

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di.promotion.instance as promotionComponentInstance
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.domain.promotion.PromotionDataSourceUseCase
import ru.dalvoza.domain.promotion.RetryingPromotionUseCase
import ru.dalvoza.feature_promotion.databinding.FragmentPromoCodesBinding
import ru.dalvoza.presentation.base.RememberComponent as ComponentKey
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import app.navigation.RouterProvider
import ru.dalvoza.presentation.base.recyclerview.paging.LoadingState
import ru.dalvoza.presentation.base.recyclerview.paging.PagingDelegationAdapter
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.dalvoza.presentation.promotion.promocode.details.PromoCodeDetailsFragment
import ru.pridano.customer.R

class PromoCodesFragment : TitledFragment<PromoCodesContract>(R.layout.fragment_promo_codes),
    PromoCodesView {

    val views by viewBinding(FragmentPromoCodesBinding::bind)
    lateinit var viewStateSwitcher: ViewStateSwitcher
    lateinit var adapter: PagingDelegationAdapter

    override val needsInjection = false

    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setTitle(R.string.promo_codes_title)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    override fun onAttach(context: Context) {
        // requireNotNull throws IllegalArgumentException when the promotion component instance is
        // null, so attaching fails without it.
        val promotionComponent = requireNotNull(promotionComponentInstance)
        this.consumeDummy(ComponentKey())
        val dependencies = promotionComponent.promoCodesComponent().parent
        // The presenter is assigned before super.onAttach runs, so it is already set during the
        // base class's onAttach.
        presenter = PromoCodesPresenter(
            dependencies.appComponent.eventBus(),
            RetryingPromotionUseCase(dependencies.dataComponent.promotionDomain()),
            PromotionDataSourceUseCase(dependencies.dataComponent.promotionDomain()),
            dependencies.dataComponent.provideAnalytics()
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs on both hiding and showing, because the hidden flag is not checked.
        presenter.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.srlPromoCodes).apply {
            // showEmpty selects this layout by the same "empty" key, so the two strings must
            // match.
            addState(views.srlEmptyPromoCodes, "empty")
        }

        val context = requireContext()
        val promoCodeDelegate = PromoCodesAdapter(context) { position: Int ->
            val item = adapter.differ.getItem(position) as PromoCodeItem
            val screen = PromoCodeDetailsFragment.newInstance(item, true)
            (this.parentFragment as RouterProvider).getRouter2()
                .dispatch(PopToScreen(FragmentScreen(screen), false))
        }

        this.adapter = PagingDelegationAdapter(context = requireContext())
        this.adapter.loadingDelegate.retryListener = LoadNextPageListener(this)

        this.adapter.delegatesManager.addDelegate(promoCodeDelegate)

        views.rvPromoCodes.layoutManager = LinearLayoutManager(context)
        views.rvPromoCodes.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_light_grey)!!)
        })
        views.rvPromoCodes.setHasFixedSize(true)
        views.rvPromoCodes.adapter = this.adapter

        // Both swipe layouts share this action, so pulling either one calls refreshSilently.
        val refreshListener: () -> Unit = presenter::refreshSilently
        val accentColor = TypedValue()
        // With resolveRefs set to true, resourceId gives the colour resource used for the spinner.
        // The background lookups below read data instead, which holds the resolved colour value.
        requireContext().theme.resolveAttribute(R.attr.colorAccent, accentColor, true)
        views.srlPromoCodes.setColorSchemeResources(accentColor.resourceId)
        val promoCodesBackground = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, promoCodesBackground, true)
        views.srlPromoCodes.setProgressBackgroundColorSchemeColor(promoCodesBackground.data)
        views.srlPromoCodes.setOnRefreshListener { refreshListener() }
        views.srlEmptyPromoCodes.setColorSchemeResources(accentColor.resourceId)
        val emptyBackground = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.appLightBackgroundColor, emptyBackground, true)
        views.srlEmptyPromoCodes.setProgressBackgroundColorSchemeColor(
            emptyBackground.data
        )
        views.srlEmptyPromoCodes.setOnRefreshListener { refreshListener() }

        // The !! throws if the root view has no tvRetry. This button calls refresh rather than
        // refreshSilently.
        requireView().findViewById<View>(R.id.tvRetry)!!.setOnClickListener(object : View.OnClickListener {

            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // ignores repeated taps within 500 ms
                if (currentTime > lastClickTime) {
                    lastClickTime = currentTime + 500L
                    presenter.refresh()
                }
            }
        })

        // Called last, because presenter callbacks use the switcher and adapter, and reading those
        // lateinit fields before assignment would throw.
        presenter.start()
    }

    override fun showLoading() {
        viewStateSwitcher.showLoading()
    }

    override fun hideLoading() {
        // Has the same effect as showContent.
        viewStateSwitcher.showContent()
    }

    override fun showEmpty() {
        viewStateSwitcher.showState("empty")
    }

    override fun showContent() {
        viewStateSwitcher.showContent()
    }

    override fun showPromoCodes(promoCodes: PagedList<Any>) {
        adapter.submitList(promoCodes)
    }

    override fun showPromoCodesLoadingState(state: LoadingState?) {
        adapter.setLoadingState(state)
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun hideRefreshing() {
        // Both spinners are cleared because either layout may have started the refresh.
        views.srlPromoCodes.setRefreshing(false)
        views.srlEmptyPromoCodes.setRefreshing(false)
    }

    companion object
}
