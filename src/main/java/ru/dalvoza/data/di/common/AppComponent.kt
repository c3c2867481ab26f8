/*
 * Exposes the permissions source and the messaging source to dependent components.
 */
package ru.dalvoza.data.di.common

import errors.ErrorResolverDataSource as Navigator
import ru.dalvoza.domain.permissions.PermissionsDataSource

interface AppComponent {
  val permissions: PermissionsDataSource
  val messaging: Navigator
}
