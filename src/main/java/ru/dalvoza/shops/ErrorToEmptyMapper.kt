/*
 * Maps any Throwable to Unit, turning an error into a plain empty result.
 */
package ru.dalvoza.shops

import io.reactivex.functions.Function as Mapper
import kotlin.Unit as EmptyResult

object ErrorToEmptyMapper : Mapper<Throwable, EmptyResult> {
    override fun apply(it: Throwable): EmptyResult = EmptyResult
}
