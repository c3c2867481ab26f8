/*
 * Shows ProductDetailFragment as a dialog, passes it property groups through its arguments, and
 * reads back its description and value texts in view-tree order. The first group holds two
 * properties with the same name, which must come out as one row. That row's value puts the first
 * property's value and the second property's values, joined by ", ", on separate lines. The second
 * group's single property passes through unchanged.
 */
package ru.dalvoza.presentation.product.detail

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.domain.catalog.Property
import ru.dalvoza.domain.catalog.PropertyGroups
import ru.pridano.customer.R

/**
 * The properties sheet: properties of one name are merged into one, each merged value being one property's values
 * joined by ", ", and the merged property shows its values a line each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox, as SellerListFragmentTest
class ProductDetailFragmentTest {

    @Test
    fun `properties of one name are merged into one row`() {
        // Two groups; the first repeats one name with one value and then two values.
        val groups = PropertyGroups(listOf(
            listOf(Property("Цвет", listOf("белый")), Property("Цвет", listOf("чёрный", "серый"))),
            listOf(Property("Материал", listOf("хлопок"))),
        ))
        val sheet = ProductDetailFragment().apply {
            // The argument key is "properties", holding a list with the one PropertyGroups.
            arguments = Bundle().apply { putParcelableArrayList("properties", arrayListOf(groups)) }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, so the sheet's views inflate with the app theme.
        controller.get().setTheme(R.style.Theme_Dalvoza)
        // showNow adds the dialog synchronously, so its view exists on the next line.
        sheet.showNow(controller.setup().get().supportFragmentManager, null)
        val root = sheet.requireView()
        // Several rounds of measure, layout and looper idling, so that lists whose rows arrive
        // after a layout pass get bound and laid out too.
        repeat(3) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1000, root.measuredHeight)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Цвет", "белый\nчёрный, серый", "Материал", "хлопок"),
            root.texts(R.id.tvDescription, R.id.tvValue))
    }

    /**
     * Walks the tree depth-first and keeps child order. A TextView with one of the ids yields its
     * text; any ViewGroup is searched through.
     */
    private fun View.texts(vararg ids: Int): List<String> = when {
        this is TextView && id in ids -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(*ids) }
        else -> emptyList()
    }
}
