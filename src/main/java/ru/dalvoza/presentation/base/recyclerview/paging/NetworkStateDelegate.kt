/*
 * Draws the footer row of a paging list, which shows either a progress bar or a retry block. a
 * checks whether a position is the slot right after the items, c inflates and sizes that row and
 * wires its retry button, and b sets visibility from the adapter's loadingState. Retry clicks
 * reach retryListener through RetryClickListener.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import ru.pridano.customer.R

class NetworkStateDelegate(context: Context, private val adapter: PagingDelegationAdapter) {

    /**
     * True only when position equals items.size, the single row past the last item; with 10 items,
     * that is position 10.
     */
    fun a(position: Int, items: List<Any>): Boolean = items.size == position
    private val inflater = LayoutInflater.from(context)
    var retryListener: RetryListener? = null
    var width: Int? = null
    var height: Int? = null

    fun b(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        with(holder as NetworkStateViewHolder) {

            with(adapter) {
                // Any other state leaves visibility as it was from the holder's last bind.
                when (loadingState) {
                    LoadingState.PROCESS -> {
                        retryContainer.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }
                    LoadingState.ERROR -> {
                        progressBar.visibility = View.GONE
                        retryContainer.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    fun c(parent: RecyclerView): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.item_network_state, parent, false)

        val vh = NetworkStateViewHolder(view)
        // Each created holder gets its own click timestamp, so the retry throttle works per
        // holder.
        val clickTime = Ref.LongRef()
        vh.retryButton.setOnClickListener(RetryClickListener(clickTime, this))

        width?.let {
            view.layoutParams.width = it
        }
        // A height override is applied to the row and to the retry container alike.
        height?.let {
            view.layoutParams.height = it
            vh.retryContainer.layoutParams.height = it
        }

        return vh
    }

    class NetworkStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * requireViewById throws if item_network_state lacks any of these ids.
         */
        val progressBar: View = ViewCompat.requireViewById(itemView, R.id.pbLoading)
        val retryContainer: View = ViewCompat.requireViewById(itemView, R.id.vgRetry)
        val retryButton: View = ViewCompat.requireViewById(itemView, R.id.btnRetry)
    }

    interface RetryListener {

        fun onRetry()
    }
}
