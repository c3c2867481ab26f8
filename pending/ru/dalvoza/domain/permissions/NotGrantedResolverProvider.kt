package ru.dalvoza.domain.permissions

import mi.Provider
import vh.Factory

class NotGrantedResolverProvider(
    val permissionsDataSource: Provider<PermissionsDataSource>
) : Factory<NotGrantedResolver> {
    companion object {

        @JvmStatic
        fun create(permissionsDataSource: Provider<PermissionsDataSource>): NotGrantedResolverProvider {
            return NotGrantedResolverProvider(permissionsDataSource)
        }
    }

    /**
     * Each get creates a separate resolver with a freshly provided data source.
     */
    override fun get(): NotGrantedResolver = NotGrantedResolver(permissionsDataSource.get())
}
