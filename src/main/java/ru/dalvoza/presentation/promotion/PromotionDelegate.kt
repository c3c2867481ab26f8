/*
 * Renders PromotionModel rows for a DelegationAdapter. Each row has a horizontal, page-snapping
 * gallery of the promotion's images, a page indicator, the title and a date line.
 * onCreateViewHolder builds a Holder, which wires the nested gallery once per inflated view.
 * onBindViewHolder then only feeds in the image list, the indicator count and the texts. A tap on
 * the row and a tap on a gallery image both report the row's adapter position to
 * itemClickListener, so the caller never sees which image was tapped.
 */
package ru.dalvoza.presentation.promotion

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import delegates.AdapterDelegate
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.design.PreviewIndicator
import ru.dalvoza.design.SnapPositionListener
import ru.dalvoza.feature_promotion.databinding.ItemPromotionBinding
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.PromotionModel
import ru.pridano.customer.R
import ru.dalvoza.presentation.promotion.PromotionDelegate2 as PromotionPreviewDelegate

class PromotionDelegate(
    context: Context,
    private val glide: RequestManager,
    private val itemClickListener: (Int) -> Unit
) :
    AdapterDelegate() {
    /**
     * Everything here runs once per inflated row, so recycling a row keeps its nested adapter,
     * layout manager and snap helper.
     */
    class Holder(
        itemView: View,
        glide: RequestManager,
        itemClickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPromotionBinding.bind(itemView)

        /**
         * Two-digit day followed by the full stand-alone month name in the default locale, e.g.
         * "05" plus the month name for 5 March.
         */
        val dateFormatter = DateTimeFormatter.ofPattern("dd LLLL")

        internal val previewDelegate: PreviewIndicator
        val previewAdapter: DelegationAdapter

        init {
            val snapHelper = PagerSnapHelper()
            // The indicator and the gallery share this snap helper, which is attached below, so
            // the indicator can follow the page the helper settles on.
            previewDelegate = PreviewIndicator(
                recyclerView = binding.rvPreview,
                container = itemView as ViewGroup,
                snapHelper = snapHelper,
                parentId = binding.vIndicatorsAnchor.id
            )
            previewAdapter = DelegationAdapter().apply {
                delegatesManager.addDelegate(
                    PromotionPreviewDelegate(
                        itemView.context,
                        glide
                    ) {
                        // This lambda runs in the Holder, so adapterPosition is the outer row's
                        // position, not the image index; NO_POSITION (-1) while the row is
                        // detached or awaiting layout is skipped.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener(adapterPosition)
                        }
                    })
            }

            binding.rvPreview.apply {
                setHasFixedSize(true)
                layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                adapter = previewAdapter
            }

            // Attached after the layout manager and adapter are set, so a fling settles on exactly
            // one image page.
            snapHelper.attachToRecyclerView(binding.rvPreview)
        }
    }

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_promotion, parent, false)
        val holder = Holder(
            itemView = itemView,
            glide = glide,
            itemClickListener = itemClickListener
        )
        // Ignore repeated clicks within 500 ms
        var nextClickTime = 0L
        itemView.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now > nextClickTime) {
                nextClickTime = now + 500L
                itemClickListener(holder.adapterPosition)
            }
        }
        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is PromotionModel

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val promotion = item as PromotionModel
        holder as Holder
        val images = promotion.images

        with(holder.previewDelegate) {
            // The indicator count follows the image list, and a fresh SnapPositionListener is
            // created and registered on every bind.
            setCount(images.size)
            val listener = SnapPositionListener(this)
            scrollListener = listener
            recyclerView.addOnScrollListener(listener)
        }
        holder.previewAdapter.setItems(images)

        with(holder.binding) {
            // The indicator anchor is shown only for two or more images; with zero or one image
            // there is nothing to page through, so it is hidden.
            if (images.size > 1) {
                vIndicatorsAnchor.visibility = View.VISIBLE
            } else {
                vIndicatorsAnchor.visibility = View.GONE
            }

            tvPromoTitle.text = promotion.name

            val startDateString = holder.dateFormatter.format(promotion.startDate)
            // With an endDate the range string gets both dates; when endDate is null the
            // open-ended string gets only the start date.
            tvDatesOfAction.text = promotion.endDate?.let { endDate ->
                val endDateString = holder.dateFormatter.format(endDate)
                holder.itemView.context.getString(
                    R.string.promotions_start_date_end_date,
                    startDateString,
                    endDateString
                )
            } ?: holder.itemView.context.getString(
                R.string.promotions_start_date_perpetual,
                startDateString
            )
        }
    }
}
