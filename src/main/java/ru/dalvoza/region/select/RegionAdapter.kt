/*
 * Adapter delegate that renders region rows: each row shows the region name, a check mark when its
 * id equals selectedRegionId and a your-city label when it equals yourCityRegionId. Changing
 * either id does not refresh rows by itself; notifyItemChangedById rebinds a single row found by
 * id. Row clicks pass through a throttled listener that reports the holder's adapter position to
 * itemClickListener.
 */
package ru.dalvoza.region.select

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRegionBinding
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.MapArea as RegionView
import ru.pridano.customer.R

class RegionAdapter(
    context: Context,
    val itemClickListener: (Int) -> Unit
) : AdapterDelegate() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The row whose id equals this shows the your-city label; null hides the label on every row.
     */
    var yourCityRegionId: String? = null

    /**
     * Compared with each row's id on bind; null means no row shows the check mark.
     */
    var selectedRegionId: String? = null

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts rely on isForViewType having accepted the item and on the holder coming from
        // onCreateViewHolder; anything else throws ClassCastException.
        val region = item as RegionView

        val itemHolder = holder as RegionViewHolder

        with(itemHolder.binding) {

            tvName.text = region.name

            ivCheck.isVisible = region.id == selectedRegionId

            tvYourCity.isVisible = region.id == yourCityRegionId

        }

    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView: View = inflater.inflate(R.layout.item_region, parent, false)

        val itemHolder = RegionViewHolder(itemView)

        // Each holder gets its own LongRef, so the click throttle applies per row, not across the
        // whole list.
        itemView.setOnClickListener(ThrottledItemClickListener(Ref.LongRef(), itemHolder, this))

        return itemHolder

    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is RegionView
    }

    companion object {

        fun notifyItemChangedById(regionId: String?, adapter: DelegationAdapter) {
            // A null id refreshes nothing; likewise an id with no matching row stops at the -1
            // check below.
            if (regionId == null) return
            // Non-region items are skipped by the safe cast, and only the first match is
            // refreshed.
            val regionIndex = adapter.items.indexOfFirst { (it as? RegionView)?.id == regionId }
            if (regionIndex == -1) return
            adapter.notifyItemChanged(regionIndex)
        }

    }

    class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemRegionBinding.bind(itemView)

    }

}
