package ru.dalvoza.presentation

import auth.flow.AuthResult

/**
 * Shared callback for auth requests that need no follow-up.
 */
internal object CartViewModelImplOnAuthClickClosure : (AuthResult) -> Unit {

    // The auth result is not used here.
    override fun invoke(authResult: AuthResult) {
    }
}
