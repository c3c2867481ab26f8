/*
 * Adapts a Kotlin function to RxJava: as a Function, its result must be a MapArea or null, or it
 * throws ClassCastException; as a Consumer, its result is dropped.
 */
package ru.dalvoza.presentation.profile.edit

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1
import ru.dalvoza.presentation.model.MapArea

class ProfileTransformer(val function: Function1<*, *>) : Function<Any, MapArea?>, Consumer<Any?> {
    override fun apply(t: Any): MapArea? {
        return (function as Function1<Any?, Any?>).invoke(t) as MapArea?
    }

    override fun accept(t: Any?) {
        (function as Function1<Any?, Any?>).invoke(t)
    }
}
