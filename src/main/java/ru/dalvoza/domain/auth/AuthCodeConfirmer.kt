/*
 * Confirms a phone auth code by AuthType and returns an Rx Single for it. The customer closure
 * runs on AuthDependencies' io dispatcher, and the employee closure runs on
 * RegionSetupDependencies' io dispatcher.
 */
package ru.dalvoza.domain.auth

import kotlinx.coroutines.rx2.rxSingle

class AuthCodeConfirmer(
    private val confirmCustomerAuthCode: AuthDependencies,
    private val confirmEmployeeAuthCode: RegionSetupDependencies,
) {

    fun confirmAuthCode(phone: String, code: String, authType: AuthType) =
        when (authType) {
            AuthType.CUSTOMER ->
                rxSingle(
                    confirmCustomerAuthCode.dispatchers.io,
                    ConfirmCustomerAuthCodeInvokeClosure(confirmCustomerAuthCode, phone, code),
                )

            // Sellers are confirmed through the employee flow.
            AuthType.EMPLOYEE, AuthType.SELLER -> {
                // SELLER passes true and EMPLOYEE passes false; this flag is the only difference
                // between the two branches.
                val hasCustomerAccount = authType == AuthType.SELLER

                rxSingle(
                    confirmEmployeeAuthCode.dispatchers.io,
                    ConfirmEmployeeAuthCodeInvokeClosure(confirmEmployeeAuthCode, phone, code, hasCustomerAccount),
                )
            }
        }
}
