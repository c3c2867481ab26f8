/*
 * Dagger factory for NotGrantedResolver. Every get builds a new resolver around a data source
 * taken from the provider at that moment. The static create only wraps the given provider.
 */
package ru.dalvoza.domain.permissions

import javax.inject.Provider
import dagger.internal.Factory

class NotGrantedResolverProvider(
    val permissionsDataSource: Provider<PermissionsDataSource>
) : Factory<NotGrantedResolver> {
    companion object {

        @JvmStatic
        fun create(permissionsDataSource: Provider<PermissionsDataSource>): NotGrantedResolverProvider {
            return NotGrantedResolverProvider(permissionsDataSource)
        }
    }

    override fun get(): NotGrantedResolver = NotGrantedResolver(permissionsDataSource.get())
}
