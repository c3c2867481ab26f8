/*
 * Runs the config-loading coroutine body as a resumable state machine. It asks the app for a
 * config, saves a fresh one or falls back to the stored copy, then passes the result to
 * processConfig or reports an error. invoke builds a new instance through create and starts it
 * with a success result. If requestConfig suspends, that same instance is resumed later through
 * invokeSuspend with label 1. label is the only state carried between the two entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.sdk.internal

import android.app.Application
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import spay.sdk.SPaySdkApp
import spay.sdk.domain.model.response.SPaySdkConfig

class GetConfigSuspendLambda (
    val app: SPaySdkApp,
    val application: Application,
    val onError: (String) -> Unit,
    val onReady: () -> Unit,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return GetConfigSuspendLambda(app, application, onError, onReady, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as GetConfigSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 0 starts the config request, label 1 resumes after it suspended
        val requested: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                // label is set before the call so that a later resumption reads the request's
                // result instead of sending the request again.
                label = 1
                requested = app.requestConfig(application, this)
                if (requested === COROUTINE_SUSPENDED) {
                    return requested
                }
            }
            1 -> requested = result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null result means no fresh config arrived, so only a non-null one is saved and
        // replaces app.config.
        val flag = requested as SPaySdkConfig?
        if (flag != null) {
            app.saveConfigToSharedPreferences(application, flag)
            app.config = flag
        } else {
            app.config = app.getConfigFromSharedPreferences(application)
        }
        // app.config is read back so both branches, including a null from storage, meet one check.
        val config = app.config
        if (config != null) {
            app.processConfig(config, application, onReady)
        } else {
            onError("Config is null")
        }

        return Unit
    }
}
