/*
 * Shows each BannerPlace as a horizontal inner list of banners inside the outer grid, with sizes
 * derived from the screen width and the place's width and height. Creation builds a
 * BannerViewHolder with its own DelegationAdapter, snap helper and indicator. Binding then picks
 * the item size and list height by place type. Paged places attach snapping and an indicator,
 * while other places detach both, so a recycled holder does not keep slider behaviour. Every
 * holder made by this adapter shares one map of indicator positions keyed by place id.
 */
package ru.dalvoza.presentation.promotion.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.PagerSnapHelper
import com.bumptech.glide.RequestManager
import databinding.BannerContainerBinding
import delegates.AdapterDelegate
import ru.dalvoza.domain.promotion.Banner
import ru.dalvoza.domain.promotion.BannerPlace
import ru.dalvoza.design.PreviewIndicator
import ru.dalvoza.design.SnapPositionListener
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.getScreenWidth
import ru.dalvoza.presentation.promotion.banner.BannerPreviewAdapterDelegate.ItemSize
import ru.pridano.customer.R

class BannerPlaceAdapter(context: Context, private val glide: RequestManager, private val callback: BannerClickListener) : AdapterDelegate() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Screen width in pixels, handed to each holder as gridUnit; a twelfth of it is one grid
     * column.
     */
    private val containerHeight = getScreenWidth(context)
    private val indicatorPositions = ArrayMap<String, Int>()

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_banner_container, parent, false)
        return BannerViewHolder(view, glide, callback, containerHeight, indicatorPositions).apply {
            // Starting height of half the screen width; onBindViewHolder replaces it with the
            // place's computed height.
            binding.rvBanner.layoutParams.height = containerHeight / 2
        }
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is BannerPlace

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        item as BannerPlace
        holder as BannerViewHolder
        val (sizeSpec, recyclerHeight) = with(holder.gridUnit) {
            // Integer column width, e.g. a 1080 px screen gives 90.
            val gridUnit = this / 12
            val h = item.height
            val c = item.banners
            // ordinal 0 is the paged slider, ordinal 1 a row of square items
            when (item.placeType.ordinal) {
                // Slider items fill the list, and the list is h columns tall, e.g. h = 4 gives 360
                // px.
                0 -> {
                    val width = ViewGroup.LayoutParams.MATCH_PARENT
                    val height = ViewGroup.LayoutParams.MATCH_PARENT
                    ItemSize(width, height) to gridUnit * h
                }

                1 -> {
                    // Number of whole squares of side h that fit across the place's width, e.g.
                    // width 12 and h 3 give 4.
                    val lastItemW = item.width / h
                    // With more banners than fit, four squares of 270 px (3 × 90) share 1080 px
                    // divided by 4.5, so each is 240 px and part of a fifth one shows; otherwise
                    // each square is h × gridUnit.
                    val listWidth = if (lastItemW < c.size) {
                        val lastItemWidth = h * gridUnit * lastItemW
                        (lastItemWidth / (lastItemW + 0.5)).toInt()
                    } else {
                        gridUnit * h
                    }
                    ItemSize(listWidth, listWidth) to listWidth
                }

                else -> {
                    // Unknown place types collapse to zero size and zero height.
                    ItemSize(0, 0) to 0
                }
            }
        }
        // Sets the size the inner delegate uses for each banner in this place.
        holder.innerAdapter.itemSize = sizeSpec
        with(holder.binding) {
            val containerLp = rvBanner.layoutParams
            // The height is only written when it differs from the current value.
            if (containerLp.height != recyclerHeight) containerLp.height = recyclerHeight
            val isSnap = item.placeType.ordinal == 0
            holder.adapter.setItems(item.banners)
            val (snapHelper, indicatorHelper) = holder.snapHelper to holder.indicatorHelper
            if (isSnap) {
                snapHelper.attachToRecyclerView(rvBanner)
                val snapListener = SnapPositionListener(indicatorHelper)
                // Kept on the indicator so a later non-paged bind can find and remove it.
                indicatorHelper.scrollListener = snapListener
                indicatorHelper.recyclerView.addOnScrollListener(snapListener)
                indicatorHelper.onSelectedListener = BannerPlaceDelegateHolderShowBannerContainerClosure(holder, item)
                val chunk = item.banners
                val size = chunk.size
                // Restores the last indicator position stored for this place id, starting at 0,
                // and clamps it to the last index in case the list got shorter.
                val savedPosition = holder.savedPositions[item.id] ?: 0
                savedPosition.coerceAtMost(size - 1).let {
                    indicatorHelper.setCount(size)
                    indicatorHelper.selectItem(it, true)
                    rvBanner.scrollToPosition(it)
                }
                // Indicators appear only when there is more than one banner to page through.
                if (size > 1) {
                    vIndicatorsAnchor.visibility = View.VISIBLE
                } else {
                    vIndicatorsAnchor.visibility = View.GONE
                }
            } else {
                // Detaches paging left over from an earlier slider bind of this holder.
                snapHelper.attachToRecyclerView(null)
                with(indicatorHelper) {
                    // Removes the listener stored by the paged branch and clears the field, so it
                    // is not removed twice.
                    val scrollListener = scrollListener
                    if (scrollListener != null) {
                        recyclerView.removeOnScrollListener(scrollListener)
                        this.scrollListener = null
                    }
                }
                vIndicatorsAnchor.visibility = View.GONE
            }
        }
    }

    class BannerViewHolder(itemView: View, glide: RequestManager, callback: BannerClickListener,
        val gridUnit: Int,
        indicatorPositions: ArrayMap<String, Int>): RecyclerView.ViewHolder(itemView) {
        /**
         * The same map instance is shared by all holders, so positions survive a place moving to
         * another holder.
         */
        val savedPositions: MutableMap<String, Int> = indicatorPositions
        val binding = BannerContainerBinding.bind(itemView)
        val snapHelper = PagerSnapHelper()
        internal val indicatorHelper = PreviewIndicator(binding.rvBanner, itemView as ViewGroup, snapHelper, binding.vIndicatorsAnchor.id)
        val adapter = DelegationAdapter()
        /**
         * Receives its itemSize on every bind before the banners are set.
         */
        val innerAdapter: BannerPreviewAdapterDelegate = BannerPreviewAdapterDelegate(
            itemView.context,
            glide,
            BannerPlaceDelegateHolderBannerDelegateClosure(this, callback)
        )
        init {
            adapter.delegatesManager.addDelegate(innerAdapter)
            with(binding.rvBanner){
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                // With no item animator, setItems replaces content without change animations.
                itemAnimator = null
                this.adapter = this@BannerViewHolder.adapter
            }
        }
    }

    /**
     * Receives the banner the user tapped in any inner list.
     */
    interface BannerClickListener {
        fun onBannerClick(banner: Banner)
    }
}
