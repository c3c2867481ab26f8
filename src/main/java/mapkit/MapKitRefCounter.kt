package mapkit

/**
 * The map module that the screen components are built with and hand to their RouterProvider;
 * [count] is the number of map views started (MapKit runs while it is above 0).
 */
class MapKitRefCounter {
    companion object {
        @JvmStatic
        var count = 0
    }
}
