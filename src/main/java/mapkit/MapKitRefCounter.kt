package mapkit

/**
 * The map module that the screen components are built with and hand to their RouterProvider;
 * nothing is read from it.
 */
class MapKitRefCounter
