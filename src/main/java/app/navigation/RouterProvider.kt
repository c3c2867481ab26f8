/*
 * Exposes a DefaultRouter through getRouter2 for implementers to supply.
 */
package app.navigation

interface RouterProvider {
    fun getRouter2(): DefaultRouter
}
