/*
 * Lets an implementer hand out an RxJava MaybeSubscribeOn operator as its source.
 */
package app.rx2

import io.reactivex.internal.operators.maybe.MaybeSubscribeOn

interface HasSubscribeOnSource {
    fun getSource(): MaybeSubscribeOn<*>
}
