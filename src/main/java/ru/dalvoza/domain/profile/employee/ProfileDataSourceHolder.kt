/*
 * Wraps a fun interface, so a lambda can be handed in where the menu source is needed; the holder
 * itself adds nothing else.
 */
package ru.dalvoza.domain.profile.employee

import io.reactivex.Single

/**
 * Hands the employee profile the source of its menu.
 */
class ProfileDataSourceHolder(val dataSource: DataSource) {

    fun interface DataSource {
        /** The profile menu (navigation group) as the server gives it. */
        fun getProfile(): Single<NavigationGroup>
    }
}
