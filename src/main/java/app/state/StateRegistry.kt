/*
 * Keyed store of Parcelable state: register a supplier, remove it, or consume by key and expected
 * class, possibly getting null.
 */
package app.state

import android.os.Parcelable
import kotlin.reflect.KClass

interface StateRegistry {
    fun <T: Parcelable> register(key: String, supplier: () -> T)
    fun remove(key: String)
    fun consume(key: String, clazz: KClass<*>): Parcelable?
}
