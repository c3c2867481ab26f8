/*
 * Groups unrelated static helpers with an error-mapping function, and they share no state. apply
 * turns any Throwable into one fixed value from ma.a_2. The companion helpers each do one small
 * step: a hash update, subject creation, a parcel list header, a read-only map snapshot, a
 * property reference, and showing a view before handing back a fragment's binding.
 */
package app.di3

import android.os.Parcel
import android.view.View
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.PropertyReference1Impl
import promotion.PromotionDetailsBinding
import ru.dalvoza.presentation.promotion.details.PromotionFragment

class PayUtils : nu.c_2, ci.f_2<Any?, Any?> {

    /**
     * A null input or a non-Throwable input fails the cast and throws instead of returning.
     */
    override fun apply(t: Any?): Any? {
        t as Throwable
        return ma.a_2.a
    }

    companion object {
        @JvmStatic
        fun combineHash(a: String, result: Int, prime: Int): Int {
            return (a.hashCode() + result) * prime
        }

        @JvmStatic
        fun createSubject(t: String): PublishSubject<Any> {
            val subject = PublishSubject.create<Any>()
            Intrinsics.checkNotNullExpressionValue(subject, t)
            return subject
        }

        @JvmStatic
        fun writeSizeAndIterate(list: List<*>, dest: Parcel): Iterator<*> {
            dest.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        fun copyUnmodifiableMap(source: HashMap<*, *>): Map<*, *> {
            return Collections.unmodifiableMap(HashMap<Any?, Any?>(source))
        }

        @JvmStatic
        fun createPropertyReference(
            c: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            owner: kotlin.jvm.internal.m_2
        ): PropertyReference1Impl {
            return PropertyReference1Impl(c, name, signature, flags)
        }

        @JvmStatic
        fun showViewAndGetDelegate(
            manualInput: View,
            name: String,
            new: Int, f: PromotionFragment
        ): PromotionDetailsBinding {
            Intrinsics.checkNotNullExpressionValue(manualInput, name)
            manualInput.setVisibility(new)
            return f.viewBinding
        }
    }
}
