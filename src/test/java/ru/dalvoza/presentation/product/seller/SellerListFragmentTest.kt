/*
 * Hands SellerListFragment one short and one full seller in its arguments and checks the rows and
 * the popup shown on tap. Rows are laid out by forcing measure and layout, then the test clicks
 * each row and idles the main looper. It reads Robolectric's latest popup window from the
 * application shadow. The short seller's tap must leave no popup, while the full seller's tap
 * shows its name and a details text with its registration number, address, phone and e-mail.
 */
package ru.dalvoza.presentation.product.seller

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.presentation.model.SellerSummary
import ru.pridano.customer.R

/**
 * The sellers' list (the app's availability answer names no sellers, so the list is handed them here): a row a seller,
 * and a full seller's tap shows its registration and contacts in the info popup, a short seller's none.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox: its preferences graph stays apart from PreferencesTest's
class SellerListFragmentTest {

    @Test
    fun `a full seller's row shows its details, a short seller's nothing`() {
        // A full seller with id, name, a null field, address, e-mail, phone, registration number
        // and legal form.
        val full = SellerSummary.FullSeller("s1", "ООО Ромашка", null, "Москва, Арбат, 1", "shop@example.org", "+70000000001",
            "1027700000001", "ООО")
        // A short seller with id, name and a number.
        val short = SellerSummary.ShortSeller("s2", "ИП Иванов", 3)
        val list = SellerListFragment().apply {
            // The short seller is passed first, and the rows keep this order.
            arguments = Bundle().apply { putParcelableArrayList("ARG_SELLERS", arrayListOf<SellerSummary>(short, full)) }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Dalvoza)
        // commitNow creates the view synchronously, so requireView works next.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // The RecyclerView has no child rows until it is measured and laid out.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rvSellers)!!.also { it.measure(0, 0); it.layout(0, 0, 1000, 1000) }
        shadowOf(Looper.getMainLooper()).idle()
        // Each row view is itself a TextView showing the seller's name.
        assertEquals(listOf("ИП Иванов", "ООО Ромашка"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })

        rows.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No popup window has been shown at all after the short seller's tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)

        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest popup window now belongs to the full seller's tap.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
        assertEquals("ООО Ромашка", popup.findViewById<TextView>(R.id.secondText)!!.text.toString())
        val details = popup.findViewById<TextView>(R.id.firstText)!!.text.toString()
        // The details text is passed as the failure message, so a missing field shows the whole
        // text.
        listOf("1027700000001", "Москва, Арбат, 1", "+70000000001", "shop@example.org").forEach { assertTrue(details, it in details) }
    }
}
