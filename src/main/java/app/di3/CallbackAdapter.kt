package app.di3

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class CallbackAdapter(val kind: Int, val callback: (Any?) -> Any?) :
    OnSuccessListener<Any?>, Predicate<Any?>, Consumer<Any?>, Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        // Kind 0 requires the callback to return a CompletableSource and any other kind a SingleSource, otherwise
        // the cast throws ClassCastException.
        return if (kind == 0) callback(t) as CompletableSource else callback(t) as SingleSource<*>
    }

    override fun accept(t1: Any?) {
        callback(t1)
    }

    override fun test(t: Any): Boolean {
        // The callback must return a non-null Boolean here or the cast throws.
        return callback(t) as Boolean
    }

    /**
     * Invoked when the data is ready.
     * @param p0 The data.
     */
    override fun onSuccess(p0: Any?) {
        callback(p0)
    }
}
