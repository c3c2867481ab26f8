/*
 * Converts between a_2's collection of strings and f_2's array of byte arrays, encoding and
 * decoding each string as UTF-8.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class c_2 : ProtobufConverter<a_2, f_2> {

    override fun fromModel(value: a_2): f_2 {
        return f_2().apply {
            a = value.a
                .map {
                    it.toByteArray()
                }
                .toTypedArray()
        }
    }

    override fun toModel(value: f_2): a_2 {
        // A null array becomes an empty set, and equal strings collapse into one.
        return a_2(value.a?.map { String(it) }?.toSet() ?: emptySet())
    }
}
