package ru.dalvoza.analytics.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import com.google.android.gms.tasks.OnSuccessListener

// id tells apart the call sites sharing this adapter; every variant just delegates to function
class FunctionAdapter<T : Any, R>(val id: Int, val function: (T) -> R): Function<T, R>, Consumer<T>, Predicate<T>, androidx.core.util.Consumer<T>, OnSuccessListener<T> {

    override fun apply(t: T): R {
        val r = function(t)
        return r
    }

    /**
     * The function's result is discarded; only apply hands it back.
     */
    override fun accept(t: T) {
        function(t)
    }

    override fun onSuccess(t: T) {
        function(t);
    }

    override fun test(t: T): Boolean {
        // Casts the result, so a function that does not return a Boolean throws ClassCastException
        // here.
        val test = function(t) as Boolean
        return test
    }

}
