/*
 * Builds a CartProductDelegate with recording listeners and binds it to single rows, outside any
 * app graph. Each listener appends a tagged string to events, so every test asserts on one ordered
 * list of what the row's clicks triggered. bind feeds the shared adapter, makes a holder under a
 * RecyclerView that has a parent, and binds it with no payloads.
 */
package ru.dalvoza.cart

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSeller
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.DelegationAdapter

/**
 * A plain Application, not the real App, so only this delegate and its views are exercised.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartProductDelegateTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Ordered record of every callback the row fires, shared by all listeners.
     */
    private val events = mutableListOf<String>()
    private val seller = ProductSeller.Short("s1", "Seller", 1)
    /**
     * Size "42" with quantity 2, for the product built below.
     */
    private val cartProduct = CartProduct.create(product(seller), ProductSizeQuantity("42", 2), null)

    /**
     * The open and seller callbacks are lambdas that record ids; of the action listener only
     * remove and save are recorded.
     */
    private val delegate = CartProductDelegate(
        context,
        Glide.with(context),
        MoneyFormatter(),
        object : CartProductDelegate.Listener {},
        { events += "open ${it.id}" },
        object : CartProductDelegate.OnProductActionListener {
            override fun onDecrease(item: CartProduct) = Unit
            override fun onIncrease(item: CartProduct) = Unit
            override fun onOther(item: CartItem) = Unit
            override fun onRemove(item: CartProduct) { events += "remove ${item.id}" }
            override fun onSave(item: CartProduct) { events += "save ${item.id}" }
        },
        { _, item -> events += "seller ${item.id}" }
    )
    /**
     * The adapter holds only this delegate; setInCart is given it later.
     */
    private val adapter = DelegationAdapter().apply { delegatesManager.addDelegate(delegate) }

    /**
     * Id "p1", title "Boots", price 1500.0; the seller passed in is the one the row's seller link
     * reports.
     */
    private fun product(seller: ProductSeller?) = Product(
        "p1", "Boots", "A-1", "", 1500.0, 0.0, 0.0, emptyList(), emptyList(), emptyList(), false,
        emptyMap(), "", emptyList(), seller, null, null, 0, null
    )

    /**
     * Returns the holder so a test can rebind it after changing the delegate's flags.
     */
    private fun bind(item: CartItem): CartProductDelegate.Holder {
        adapter.setItems(listOf(item))
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        // The RecyclerView is put into a FrameLayout so it has a parent before views are inflated
        // under it.
        FrameLayout(context).addView(parent)
        val holder = delegate.onCreateViewHolder(parent) as CartProductDelegate.Holder
        delegate.onBindViewHolder(item, holder, emptyList())
        return holder
    }

    @Test
    fun rowOpensTheProductOnceWithinHalfASecondAndSellerShowsItsInfo() {
        val views = bind(CartItem.PlainCartItem(cartProduct)).binding

        // Two clicks at once must give one "open", per the test name's half-second window.
        views.root.performClick()
        views.root.performClick()
        // The seller link reports the seller's id, s1, not the product's id.
        views.tvSeller.performClick()

        assertEquals(listOf("open p1", "seller s1"), events)
    }

    @Test
    fun cartButtonPutsTheProductInAndTakesItOut() {
        // Set before binding, so the first bind already shows the cart button.
        delegate.cartEnabled = true
        val holder = bind(CartItem.PlainCartItem(cartProduct))
        assertEquals("В корзину", holder.binding.tvToCart.text.toString())
        // Not in the cart yet, so this click records a save.
        holder.binding.tvToCart.performClick()

        // Marks p1 as in the cart; the holder is bound again before its label is read.
        delegate.setInCart("p1", true, adapter)
        delegate.onBindViewHolder(holder.item, holder, emptyList())
        assertEquals("В корзине", holder.binding.tvToCart.text.toString())
        // Now in the cart, so the same button records a remove.
        holder.binding.tvToCart.performClick()

        assertEquals(listOf("save p1", "remove p1"), events)
    }

    @Test
    fun returnButtonRunsTheRowsActionAndReviewHidesWhenNotRemovable() {
        // Set before both binds, so both rows see it.
        delegate.removable = false
        val confirmable = bind(CartItem.ConfirmableCartItem(cartProduct) { events += "return" }).binding
        val removable = bind(CartItem.RemovableCartItem(cartProduct) { events += "review" }).binding

        // The confirmable row's action is its own lambda, not a listener callback.
        confirmable.tvReturns.performClick()

        assertEquals(listOf("return"), events)
        assertEquals(View.VISIBLE, confirmable.tvReturns.visibility)
        // With removable false the removable row hides both its return button and its review card.
        assertEquals(View.GONE, removable.tvReturns.visibility)
        assertEquals(View.GONE, removable.cvReview.visibility)
    }
}
