/*
 * Holds one comment's id, text and date-time, as returned by getComments.
 */
package ru.dalvoza.domain.profile

import org.threeten.bp.LocalDateTime

class Comment(
        val id: Int,
        val comment: String,
        val date: LocalDateTime
)
