/*
 * Shows the sellers passed in the fragment arguments and, when a row is tapped, opens a popup with
 * that seller's details anchored to the row. Sellers go from the arguments to SellerListPresenter,
 * which pushes them through showSellers into SellersController and the RecyclerView. A row click
 * stores its view in anchorView and then asks for showSellerInfo through the presenter's view
 * state. The popup opens only for FullSeller entries, and only while anchorView is set;
 * onDestroyView clears it.
 */
package ru.dalvoza.presentation.product.seller

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import moxy.ktx.moxyPresenter
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.feature_product.databinding.FragmentSellerListBinding
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.base.moxy.BaseFragment
import ru.dalvoza.presentation.model.SellerSummary
import ru.pridano.customer.R
import app.sellerinfo.SellerInfoPopup

class SellerListFragment :
    BaseFragment(R.layout.fragment_seller_list),
    SellerListView {

    private val views: FragmentSellerListBinding by viewBinding(FragmentSellerListBinding::bind)

    private val presenter: SellerListPresenter by moxyPresenter {
        // If ARG_SELLERS is missing, the presenter gets an empty list instead of crashing.
        val sellers = requireArguments().getParcelableArrayList<SellerSummary>(ARG_SELLERS) ?: emptyList()
        SellerListPresenter(sellers)
    }

    private val sellerInfoPopup: SellerInfoPopup by lazy {
        SellerInfoPopup(requireContext(), this)
    }

    private var anchorView: View? = null

    private val controller = SellersController { view, seller ->
        anchorView = view
        // Goes through viewState instead of calling showSellerInfo directly, so Moxy's
        // OneExecution strategy applies.
        presenter.viewState.showSellerInfo(seller)
    }

    companion object {
        private const val ARG_SELLERS = "ARG_SELLERS"
    }

    override fun showSellers(
        sellers: List<SellerSummary>,
    ) {
        controller.setData(sellers)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the row view so it isn't held after the view hierarchy is destroyed.
        anchorView = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the layout has no tActionBar toolbar.
        with(views.root.findViewById<Toolbar>(R.id.tActionBar)!!) {
            setTitle(R.string.product_sellers_list_title)
            navigationIcon = getFragmentTintedDrawable(
                resId = R.drawable.ic_back,
                color = ColorSource.AttrColor(R.attr.appIconColor),
            )

            setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        }

        views.rvSellers.layoutManager = LinearLayoutManager(requireContext())
        views.rvSellers.setController(controller)
    }

    override fun showSellerInfo(seller: SellerSummary) {
        anchorView?.let {
            // Other SellerSummary kinds are ignored; FullSeller fields are mapped to
            // ProductSeller.Full, with address, email and phone moved into the contact fields.
            if (seller is SellerSummary.FullSeller) {
                sellerInfoPopup.showSellerInfo(
                    anchor = it,
                    seller = ProductSeller.Full(
                        id = seller.id,
                        name = seller.name,
                        shortName = seller.shortName,
                        contactAddress = seller.address,
                        contactEmail = seller.email,
                        contactPhone = seller.phone,
                        psrn = seller.psrn,
                        ownershipForm = seller.ownershipForm,
                    )
                )
            }
        }
    }
}
