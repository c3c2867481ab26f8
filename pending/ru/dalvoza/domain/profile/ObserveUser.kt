package ru.dalvoza.domain.profile

class ObserveUser(
        private val userDataSource: ProfileDataSource
) : android.support.v4.media.a_2<User, Unit>() {
    /**
     * Returns the same stream as getUserEmailStream, unchanged.
     */
    fun observeUser(): yh.k_2<User> {
        return userDataSource.getUserEmailStream()
    }
}
