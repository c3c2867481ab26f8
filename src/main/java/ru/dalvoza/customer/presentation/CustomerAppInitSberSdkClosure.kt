/*
 * An initialization callback that accepts every InitializationResult and does nothing with it.
 */
package ru.dalvoza.customer.presentation

import spay.sdk.api.InitializationResult

internal object CustomerAppInitSberSdkClosure : (InitializationResult) -> Unit {
    override fun invoke(result: InitializationResult) = Unit
}
