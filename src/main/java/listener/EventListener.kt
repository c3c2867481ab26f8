/*
 * Declares a listener whose two callbacks each receive a DefaultRouter.
 */
package listener

import app.navigation.DefaultRouter

interface EventListener {
    fun onEvent(router: DefaultRouter)
    fun onFinished(router: DefaultRouter)
}
