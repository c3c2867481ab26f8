/*
 * Bottom sheet that lists product properties read from the "properties" parcelable argument. Each
 * PropertyGroups becomes one entry in a vertical list rendered by ProductPropertyColumnAdapter,
 * which nests the row and detail adapters. Before display, the properties inside each group are
 * regrouped by name.
 */
package ru.dalvoza.presentation.product.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentProductDetailBinding
import by.kirich1409.viewbindingdelegate.viewBinding as viewBindingFragment
import ru.dalvoza.domain.catalog.Property
import ru.dalvoza.domain.catalog.PropertyGroups
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class ProductDetailFragment : AlertBottomSheetFragment() {

    private val views by viewBindingFragment(FragmentProductDetailBinding::bind, R.id.rvProductProperties)

    override val layoutRes: Int? = R.layout.fragment_product_detail

    private lateinit var adapter: DelegationAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        views.rvProductProperties.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = DelegationAdapter().apply {
            delegates().addDelegate(ProductPropertyColumnAdapter(context))
        }
        views.rvProductProperties.adapter = adapter
        // Merge properties with the same name; each merged value is one property's values joined by ", "
        adapter.setItems(arguments
            ?.getParcelableArrayList<PropertyGroups>("properties")
            ?.map { propertyGroups ->
                PropertyGroups(
                    propertyGroups.properties.flatten()
                        .groupBy { it.name }
                        .map { (name, props) ->
                            Property(name, props.map { prop -> listOf(prop.values.joinToString(", ")) }.flatten())
                        }
                        .groupBy { it.name }.values
                        .toList()
                )
            } ?: emptyList<PropertyGroups>())
    }

    companion object
}
