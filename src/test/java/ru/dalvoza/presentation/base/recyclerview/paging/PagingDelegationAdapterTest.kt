/*
 * Checks the footer row that `PagingDelegationAdapter` adds for the loading state. With no state
 * the adapter has no rows. PROCESS or ERROR adds one row whose view shows a progress bar or a
 * retry group. A retry button click reaches the loading delegate's `retryListener`. Setting the
 * state back to null removes the row.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagingDelegationAdapterTest {

    @Test
    fun loadingRowShowsProgressThenRetryAndRetries() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = PagingDelegationAdapter(context)
        var retries = 0
        adapter.loadingDelegate.retryListener = object : NetworkStateDelegate.RetryListener {
            override fun onRetry() {
                retries++
            }
        }
        assertEquals(0, adapter.itemCount)

        adapter.setLoadingState(LoadingState.PROCESS)
        assertEquals(1, adapter.itemCount)
        // The view holder is created with a RecyclerView that has a layout manager as its parent,
        // and then bound at position 0, the footer.
        val holder = adapter.createViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val progress = holder.itemView.findViewById<View>(R.id.pbLoading)!!
        val retry = holder.itemView.findViewById<View>(R.id.vgRetry)!!
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, retry.visibility)

        adapter.setLoadingState(LoadingState.ERROR)
        // The holder is bound again after the state change, because the test reads its views
        // directly rather than through a laid-out list.
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        holder.itemView.findViewById<View>(R.id.btnRetry)!!.performClick()
        holder.itemView.findViewById<View>(R.id.btnRetry)!!.performClick()
        // Two clicks are expected to produce only one retry.
        assertEquals(1, retries)

        adapter.setLoadingState(null)
        assertEquals(0, adapter.itemCount)
    }
}
