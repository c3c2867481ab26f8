/*
 * RxJava Consumer that calls its function on each item. kind is stored, but every value takes the
 * same branch.
 */
package ru.dalvoza.presentation.profile.employee

import io.reactivex.functions.Consumer

class SwitchConsumer(val kind:Int, val function: Function1<Any, Unit>): Consumer<Any> {
    override fun accept(t: Any) {
        when(kind){
            else-> {
                function(t)
            }
        }
    }
}
