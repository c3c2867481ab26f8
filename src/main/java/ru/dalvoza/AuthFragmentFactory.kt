/*
 * Contract for creating the auth screen and for listening to its AuthResult through a host
 * fragment.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import auth.flow.AuthResult
import ru.dalvoza.auth.ui.NewAuthFragment

interface AuthFragmentFactory {

    fun createAuthFragment(hideSkipButton: Boolean, onResult: ((AuthResult) -> Unit)? = null): NewAuthFragment

    fun registerAuthResultListener(fragment: Fragment, listener: (AuthResult) -> Unit)
}
