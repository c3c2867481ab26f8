/*
 * Maps a domain User to its UserView form through toUserView.
 */
package ru.dalvoza.domain

import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.model.UserView
import ru.dalvoza.presentation.model.toUserView

/**
 * Holds no state, so one shared object serves every call.
 */
internal object NavigationGroupStoreFactoryExecutorImplExecuteIntentClosure2 : Function1<User, UserView> {
    override fun invoke(p1: User): UserView {
        return p1.toUserView()
    }
}
