/*
 * Serves four hard-coded ProductGroup entries and returns one uniformly at random. The entries
 * differ in product count, description, shared flag and whether a pin is set.
 */
package app.catalog

import kotlin.random.Random
import ru.dalvoza.domain.catalog.createSampleProduct

/**
 * Фиксированный набор подборок товаров
 */
object SampleProductGroups {

    /**
     * Built once, when the object is first accessed, and createSampleProduct runs three times at
     * that point. The first entry has no products and no pin, and the last is the only shared one.
     */
    val groups = listOf(
        ProductGroup(
            id = "1",
            name = "Ивану Петровичу на др",
            products = emptyList(),
            description = null,
            isShared = false,
            pin = null
        ),
        ProductGroup(
            id = "2",
            name = "Маме на др",
            products = listOf(createSampleProduct()),
            description = null,
            isShared = false,
            pin = "1234"
        ),
        ProductGroup(
            id = "3",
            name = "Список 1",
            description = "Список от Ольги К.",
            products = listOf(createSampleProduct()),
            isShared = false,
            pin = "1234"
        ),

        ProductGroup(
            id = "3",
            name = "Мой список  от Ольги К.",
            description = "Список от Ольги К.",
            products = listOf(createSampleProduct()),
            isShared = true,
            pin = "1234"
        ),

        )

    fun pickRandomGroup(): ProductGroup {
        // nextInt(size) returns a value from 0 up to size minus one, here 0 to 3. This keeps the
        // index in bounds and makes every entry reachable.
        val index = Random.nextInt(groups.size)
        return groups[index]
    }
}
