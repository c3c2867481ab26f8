package shop

import geo.GeoPoint
import ru.dalvoza.domain.auth.AuthObservableUseCase
import ru.dalvoza.domain.auth.RegionNotSelectException
import ru.dalvoza.domain.shop.Shop

/**
 * Сортирует магазины по удалённости от точки; без точки берёт её из выбранного региона,
 * а если регион не выбран, отдаёт список как есть.
 */
class ShopsByRegionSorter(val regionGetter: AuthObservableUseCase) {
    fun sortByDistance(shops: List<Shop>, location: GeoPoint?): List<Shop> {
        // An explicit location wins; the region lookup blocks the calling thread.
        val geo = location ?: try {
            regionGetter.createSingle().blockingGet().location
        } catch (e: RegionNotSelectException) {
            // With no region selected the input order is kept, unsorted.
            return shops
        }
        val distanceComparator: Comparator<Shop> = DistanceComparator<Shop>(geo)
        return shops.sortedWith(distanceComparator)
    }

}
