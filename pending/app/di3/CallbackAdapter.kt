package app.di3

import com.google.android.gms.tasks.OnSuccessListener

class CallbackAdapter(val kind: Int, val callback: (Any?) -> Any?) :
    OnSuccessListener<Any?>, ci.h_2<Any?>, ci.e_2<Any?>, ci.f_2<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        // Kind 0 requires the callback to return a yh.e_2 and any other kind a yh.z_2, otherwise
        // the cast throws ClassCastException.
        return if (kind == 0) callback(t) as yh.e_2<*> else callback(t) as yh.z_2<*>
    }

    override fun b(t1: Any?) {
        callback(t1)
    }

    override fun test(t: Any?): Boolean {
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
