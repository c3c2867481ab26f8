/*
 * Keeps only the characters passing Char.isDigit or Char.isLetter, so "+7 (912)" becomes "7912".
 */
package ru.dalvoza.phone.presentation

fun String.filterAlphanumeric(): String {
    val builder = StringBuilder()

    for (i in 0 until this.length) {
        val character = this[i]

        if (character.isDigit() || character.isLetter()) {
            builder.append(character)
        }
    }

    return builder.toString()
}
