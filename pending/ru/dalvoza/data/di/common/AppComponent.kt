package ru.dalvoza.data.di.common

import navigation.Navigator
import ru.dalvoza.domain.permissions.PermissionsDataSource

/**
 * Exposes app-wide permissions data and navigation to dependent components.
 */
interface AppComponent {
  val permissions: PermissionsDataSource
  val messaging: Navigator
}
