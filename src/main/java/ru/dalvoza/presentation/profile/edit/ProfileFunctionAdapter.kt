/*
 * Lets one Kotlin function serve as either an RxJava Function or Consumer.
 */
package ru.dalvoza.presentation.profile.edit

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1
import ru.dalvoza.presentation.model.UserView

class ProfileFunctionAdapter(val kind: Int, val function: Function1<*, *>) :
    Function<Any, Any?>, Consumer<Any?> {
    override fun apply(t: Any): Any? {
        return when (kind) {
            // Kind 0 expects a Pair or null, and any other kind expects a UserView or null;
            // another result type throws ClassCastException.
            0 -> (function as Function1<Any?, Any?>).invoke(t) as Pair<*, *>?
            else -> (function as Function1<Any?, Any?>).invoke(t) as UserView?
        }
    }

    /**
     * As a Consumer, it calls the function and drops the result for any kind.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (function as Function1<Any?, Any?>).invoke(t)
            else -> (function as Function1<Any?, Any?>).invoke(t)
        }
    }
}
