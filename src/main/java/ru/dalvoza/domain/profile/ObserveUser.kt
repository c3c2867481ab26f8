/*
 * Exposes the data source's user stream as a Maybe, so at most one user is emitted.
 */
package ru.dalvoza.domain.profile

class ObserveUser(
        private val userDataSource: ProfileDataSource
) {
    fun observeUser(): io.reactivex.Maybe<User> {
        return userDataSource.getUserEmailStream()
    }
}
