/*
 * Decides whether to show a captcha before the code is requested. It loads the company and
 * requests the code straight away when bonuses are disabled or the load fails; otherwise it shows
 * the captcha, and falls back to the direct request if showing it throws.
 */
package ru.dalvoza.auth.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.SharedInstanceHolder

internal class NewAuthStoreFactoryExecutorImplHandleRequestCaptchaStateClosure(
    private val factory: NewAuthStoreFactory,
    private val executor: NewAuthStoreFactory.ExecutorImpl,
    private val state: AuthStore.State.RequestCaptcha,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val company = factory.getCompany.execute(SharedInstanceHolder).await()
            // Captcha is off for this company: request the code right away
            if (!company.settings.bonusesEnabled) {
                executor.emitWithCode(state.optionsState, null, false)
                return
            }
            factory.appInfo.applicationType
        } catch (e: Exception) {
            // A failure to load the company is never surfaced; the flow continues as if no captcha
            // were needed.
            executor.emitWithCode(state.optionsState, null, false)
            return
        }
        val applicationType = ApplicationType.CUSTOMER
        try {
            executor.showCaptcha(state)
        } catch (e: Exception) {
            executor.emitWithCode(state.optionsState, null, false)
        }
    }
}
