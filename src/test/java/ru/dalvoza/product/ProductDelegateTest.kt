/*
 * Binds two products through ProductDelegate in a DelegationAdapter on a real RecyclerView and
 * checks a card's taps. The delegate's callbacks all append to events, so each test reads the
 * order of opens, adds and removes from one list. card() measures and lays out the list before
 * finding a holder, because holders for adapter positions exist only after a layout pass.
 */
package ru.dalvoza.product

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.DelegationAdapter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductDelegateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Opening a product records "open <id>", and the favourite actions record the adapter
     * position.
     */
    private val delegate = ProductDelegate(
        context,
        Glide.with(context),
        MoneyFormatter(),
        { events += "open ${it.id}" },
        object : ProductDelegate.ProductActions.FavoriteActions {
            override fun addToFavorites(position: Int) { events += "add $position" }
            override fun removeFromFavorites(position: Int) { events += "remove $position" }
        }
    ).apply { isLoggedIn = true }
    private val adapter = DelegationAdapter().apply {
        delegatesManager.addDelegate(delegate)
        // p1 sits at position 0 and p2 at position 1.
        setItems(listOf(product("p1"), product("p2")))
    }

    private fun product(id: String) = Product(
        id, "Ring $id", "A-$id", "", 1500.0, 2000.0, 0.0, emptyList(), emptyList(), emptyList(), false,
        emptyMap(), "", emptyList(), null, null, null, 0, null
    )

    private val list = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@ProductDelegateTest.adapter
    }

    /** The card at [position] after a layout pass (a redraw takes positions until the next one). */
    private fun card(position: Int): ProductDelegate.DelegateViewHolder {
        // Exact 1080 × 4000 px specs, so the pass binds both cards at a fixed size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position) as ProductDelegate.DelegateViewHolder
    }

    @Test
    fun cardTapOpensItsProductOnceWithinHalfASecond() {
        // Position 1 is p2.
        val card = card(1)

        card.itemView.performClick()
        // The second tap falls within half a second of the first, so it must not open the product
        // again.
        card.itemView.performClick()

        assertEquals(listOf("open p2"), events)
        assertEquals(View.VISIBLE, card.oldPrice.visibility)
    }

    @Test
    fun heartAddsAProductAndRemovesAFavouredOne() {
        // No product is a favourite yet, so the heart adds p1 at position 0.
        card(0).favorite.performClick()
        // Marks p1 as a favourite and updates the adapter.
        delegate.setFavoriteProducts(setOf("p1"), adapter)
        // Runs the adapter's posted update, and a second passes before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The holder is fetched again after a new layout, because the update can rebind position
        // 0; now that p1 is a favourite, the heart removes it.
        card(0).favorite.performClick()

        assertEquals(listOf("add 0", "remove 0"), events)
    }
}
