/*
 * Supplies UiAwareLocationErrorResolver instances for Dagger from two providers. Each get() call
 * takes a value from both providers and passes the pair to the constructor.
 */
package ru.dalvoza.location.domain

import dagger.internal.Factory
import javax.inject.Provider
import errors.ErrorResolverDataSource
import ru.dalvoza.domain.permissions.PermissionsDataSource

class UiAwareLocationErrorResolverFactory(
	private val permissionsDataSource: Provider<PermissionsDataSource>,
	private val errorResolverDataSource: Provider<ErrorResolverDataSource>
) : Factory<UiAwareLocationErrorResolver> {

	override fun get() = UiAwareLocationErrorResolver(
		permissionsDataSource.get(),
		errorResolverDataSource.get()
	)

	companion object {

		// A static entry point for Java callers that forwards to the constructor.
		@JvmStatic
		fun create(
			permissionsDataSource: Provider<PermissionsDataSource>,
			errorResolverDataSource: Provider<ErrorResolverDataSource>
		) = UiAwareLocationErrorResolverFactory(permissionsDataSource, errorResolverDataSource)
	}
}
