/*
 * Concrete CommandRouter with no additions, the type RouterProvider hands out.
 */
package app.navigation

class DefaultRouter() : CommandRouter()
