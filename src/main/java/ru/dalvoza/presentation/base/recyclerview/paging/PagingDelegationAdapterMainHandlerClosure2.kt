/*
 * Creates a new Handler bound to the main Looper on every invocation.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import android.os.Handler
import android.os.Looper

internal object PagingDelegationAdapterMainHandlerClosure2 : Function0<Handler> {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
