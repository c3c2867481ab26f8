package ru.dalvoza.shops

import reactive.Mapper
import result.EmptyResult

/**
 * Turns any error into EmptyResult, so callers cannot tell a failure from an empty result.
 */
object ErrorToEmptyMapper : Mapper<Throwable, EmptyResult> {
    override fun apply(it: Throwable): EmptyResult = EmptyResult
}
