package util

/** The text without surrounding blanks; null when nothing is left. */
fun String?.normalize(): String? = this?.trim()?.takeIf { it.isNotEmpty() }
