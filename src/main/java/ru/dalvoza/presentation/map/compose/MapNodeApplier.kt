/*
 * Mirrors composed map nodes in a list under the root: insertion attaches top-down, removal
 * releases, moves reorder the list, and clearing wipes map objects and detaches all nodes.
 */
package ru.dalvoza.presentation.map.compose

import androidx.compose.runtime.AbstractApplier
import com.yandex.mapkit.map.Map
import ru.dalvoza.presentation.map.ClusteredMarkersMapView

class MapNodeApplier(
    val map: Map,
    val mapView: ClusteredMarkersMapView,
) : AbstractApplier<MapNodeLifecycle>(MapRoot) {

    /**
     * Nodes in composition order; the indices in every Compose call address this list.
     */
    val children = ArrayList<MapNodeLifecycle>()

    override fun insertTopDown(
        index: Int,
        instance: MapNodeLifecycle,
    ) {
        children.add(index, instance)
        instance.attach()
    }

    override fun insertBottomUp(
        index: Int,
        instance: MapNodeLifecycle,
    ) {
        // Nodes are attached in insertTopDown.
    }

    override fun remove(index: Int, count: Int) {
        // Nodes are released while the indices still point at them; remove(2, 3) releases indices
        // 2 to 4.
        repeat(count) {
            children[index + it].release()
        }
        when (count) {
            1 -> children.removeAt(index)
            else -> children.subList(index, index + count).clear()
        }
    }

    override fun move(from: Int, to: Int, count: Int) {
        val varyingArguments = children
        // Moving forward shifts the target left by count after removal: from=0, to=3, count=1
        // gives 2.
        val effectiveTo = if (from > to) to else to - count
        when (count) {
            1 -> {
                // For neighbouring indices, set returns the element that was at to, and it is
                // written to from to finish the swap.
                if (from == to + 1 || from == to - 1) {
                    // Special case where the objects just need to be swapped.
                    varyingArguments[from] = varyingArguments.set(to, varyingArguments[from])
                } else {
                    varyingArguments.add(effectiveTo, varyingArguments.removeAt(from))
                }
            }

            else -> {
                // The range is copied first because the subList view empties when cleared.
                val removedItems = varyingArguments.subList(
                    from,
                    from + count,
                ).toMutableList()
                varyingArguments.subList(from, from + count).clear()
                varyingArguments.addAll(effectiveTo, removedItems)
            }
        }
    }

    override fun onClear() {
        map.mapObjects.clear()
        children.forEach { it.detach() }
        children.clear()
    }
}
