/*
 * Exposes the navigator, permissions helper and shared store that app-level dependency holders
 * provide.
 */
package app.di7

import routing.Navigator
import ru.dalvoza.uiaware.permissions.PermissionsHelper
import store.SharedStore

interface SharedServices {
    val navigationRouter: Navigator
    val permissionsHelper: PermissionsHelper
    val sharedStore: SharedStore
}
