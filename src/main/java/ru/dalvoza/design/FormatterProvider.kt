/*
 * Dagger factory whose get() returns a new MoneyFormatter on each call.
 */
package ru.dalvoza.design

import dagger.internal.Factory as c_2

object FormatterProvider : c_2<MoneyFormatter> {

    override fun get(): MoneyFormatter {
        return MoneyFormatter()
    }
}
