/*
 * Checks Bundle.toMap on one bundle that mixes an int, a nested bundle, a list of bundles and a
 * string array. Nested bundles become maps, the parcelable list becomes a list of maps, and the
 * array becomes a List, so plain equality compares them.
 */
package util.bundle

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BundleConverterTest {

    @Test
    fun nestedBundlesAndListsBecomePlainMaps() {
        val inner = Bundle().apply { putString("name", "milk") }
        val bundle = Bundle().apply {
            putInt("count", 2)
            putBundle("item", inner)
            putParcelableArrayList("items", arrayListOf(Bundle(inner)))
            putStringArray("tags", arrayOf("a", "b"))
        }

        val map = bundle.toMap()

        assertEquals(2, map["count"])
        assertEquals(mapOf("name" to "milk"), map["item"])
        assertEquals(listOf(mapOf("name" to "milk")), map["items"])
        assertEquals(listOf("a", "b"), map["tags"])
    }
}
