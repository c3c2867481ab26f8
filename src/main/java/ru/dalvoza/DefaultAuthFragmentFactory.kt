/*
 * Creates customer auth screens and routes their results through one fragment-result key.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import auth.flow.AuthResult
import ru.dalvoza.auth.ui.NewAuthFragment
import ru.dalvoza.auth.ui.create
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.auth.AuthType

class DefaultAuthFragmentFactory : AuthFragmentFactory {
    override fun createAuthFragment(hideSkipButton: Boolean, onResult: ((AuthResult) -> Unit)?): NewAuthFragment {
        // The same "auth_result" key is read in registerAuthResultListener, so changing it in one
        // place means the listener no longer matches the screen's result.
        return NewAuthFragment.create(
            authType = AuthType.CUSTOMER,
            resultKey = "auth_result",
            hideSkipButton = hideSkipButton,
            dismissOnRestoreInstanceState = onResult != null,
            onResult = onResult,
        )
    }

    override fun registerAuthResultListener(fragment: Fragment, listener: (AuthResult) -> Unit) {
        FragmentResultWrapper<AuthResult>("auth_result").setListener(fragment, listener)
    }
}
