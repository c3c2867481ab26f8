/*
 * Builds one page of favorite product ids from the repository's favoriteProductIds and returns it
 * with the total count of ids.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.common.Page
import java.util.concurrent.Callable

class FavoriteIdsPageCall(private val getFavoriteIds:CatalogRepository,private val offset:Int,private val limit:Int):Callable<Page<String>>{

    override fun call():Page<String>{
        val set=getFavoriteIds.favoriteProductIds
        val size=set.size
        // Both bounds are clamped into 0..size; for example, 5 ids with offset 0 and limit 2 yield
        // the first two ids and a total of 5.
        val max = (0.coerceAtLeast(offset)).coerceAtMost(size)
        val max2 = (0.coerceAtLeast(limit)).coerceAtMost(size)
        val mutableList2 = if (set.isNotEmpty() && offset < size) {
            set.toList().subList(max, max2)
        } else {
            emptyList()
        }
        return Page(mutableList2,set.size)
    }
}
