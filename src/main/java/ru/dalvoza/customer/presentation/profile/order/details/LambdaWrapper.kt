/*
 * Lets one Kotlin function of type (Any?) -> Any? serve as an RxJava Consumer or Function. As a
 * Consumer it calls the function and drops the result. As a Function it returns the result after
 * casting it to the type chosen by kind, so a wrong type fails inside apply rather than further
 * down the stream.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.option.Option
import app.reclamation2.ReclamationDetails
import ru.dalvoza.domain.auth.UserIdAndToken
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.Credentials
import ru.dalvoza.domain.order.PaymentInfo as OrderPaymentInfo
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.domain.order.reclamation.ReclamationOptions
import ru.dalvoza.domain.profile.employee.NavigationGroup

// Adapts a Kotlin function to RxJava's Consumer and Function; kind selects the expected result type.
class LambdaWrapper : Consumer<Any?>, Function<Any?, Any?> {
    /**
     * Fixed at construction. Values 0 to 28 each pick a cast in apply, and any other value,
     * including a negative one, falls to the List cast.
     */
    val kind: Int
    val function: (Any?) -> Any?

    constructor(kind: Int, function: (Any?) -> Any?) {
        this.kind = kind
        this.function = function
    }

    override fun accept(t: Any?) {
        // accept calls the function the same way for every kind and discards whatever it returns.
        when (kind) {
            0 -> function(t)
            else -> function(t)
        }
    }

    override fun apply(t: Any): Any? {
        // Each cast throws ClassCastException when the result has another type, and a null result
        // fails every cast because no target is nullable. For example, kind 1 with a function
        // returning 42 throws instead of emitting. Generic targets such as List<*> or Page<*>
        // check only the outer type, never the elements. Several kinds share one target: 3, 10, 26
        // and the default all cast to List.
        return when (kind) {
            0 -> function(t) as ReclamationDetails
            1 -> function(t) as String
            2 -> function(t) as Boolean
            3 -> function(t) as List<*>
            4 -> function(t) as UserIdAndToken
            5 -> function(t) as Int
            6 -> function(t) as Observable<*>
            7 -> function(t) as ProductsCart
            8 -> function(t) as SingleSource<*>
            9 -> function(t) as Page<*>
            10 -> function(t) as List<*>
            11 -> function(t) as OrderPaymentInfo
            12 -> function(t) as ReclamationOptions
            13 -> function(t) as Reclamation
            14 -> function(t) as SingleSource<*>
            15 -> function(t) as SingleSource<*>
            16 -> function(t) as NavigationGroup
            17 -> function(t) as Credentials
            18 -> function(t) as Page<*>
            19 -> function(t) as Page<*>
            20 -> function(t) as SingleSource<*>
            21 -> function(t) as Observable<*>
            22 -> function(t) as Option<*>
            23 -> function(t) as Observable<*>
            24 -> function(t) as Observable<*>
            25 -> function(t) as SingleSource<*>
            26 -> function(t) as List<*>
            27 -> function(t) as Set<*>
            28 -> function(t) as Observable<*>
            else -> function(t) as List<*>
        }
    }
}
