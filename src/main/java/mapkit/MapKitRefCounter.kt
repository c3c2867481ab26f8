/*
 * Counts active map views in a shared static counter that onEnter raises and onExit lowers.
 */
package mapkit

/**
 * The map module that the screen components are built with and hand to their RouterProvider;
 * [count] is the number of map views started (MapKit runs while it is above 0).
 */
class MapKitRefCounter : ru.dalvoza.PromotionConfig {
    /** As the promotion flow's config: the flow's map counts in while it is shown. */
    override fun onEnter() {
        count++
    }

    override fun onExit() {
        count--
    }

    companion object {
        /**
         * The counter is static for Java callers; each onEnter needs a matching onExit, or the
         * count stays off.
         */
        @JvmStatic
        var count = 0
    }
}
