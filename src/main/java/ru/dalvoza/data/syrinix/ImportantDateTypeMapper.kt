/*
 * Converts a server date type into the app's ImportantDateType. It copies every field unchanged
 * except genders, whose strings become Gender values.
 */
package ru.dalvoza.data.syrinix

import app.syrinix.ImportantDateType
import ru.dalvoza.domain.syrinix.Gender

fun ImportantDateTypeResponse.toImportantDateType(): ImportantDateType =
    ImportantDateType(
        genders = genders.map {
            // Matching ignores case, so "male" and "Male" both give MALE. Any other string becomes
            // UNKNOWN, so the list keeps its length and order.
            when {
                "MALE".equals(it, ignoreCase = true) -> Gender.MALE
                "FEMALE".equals(it, ignoreCase = true) -> Gender.FEMALE
                else -> Gender.UNKNOWN
            }
        },
        id = id,
        isShortlisted = isShortlisted,
        name = name,
        sort = sort,
        icon = icon,
    )
