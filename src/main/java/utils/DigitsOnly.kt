package utils

/** The digits of the text, in order: "+7 (912) 345" gives "7912345". */
fun String.digitsOnly(): String = filter { it.isDigit() }
