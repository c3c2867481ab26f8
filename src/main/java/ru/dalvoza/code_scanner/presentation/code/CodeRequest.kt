/*
 * Pairs a code parameter with an optional callback returning a string.
 */
package ru.dalvoza.code_scanner.presentation.code

internal class CodeRequest(
    val codeParam: String,
    val callback: (() -> String)?
)
