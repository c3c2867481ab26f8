/*
 * Groups a profile user with the bonus point balance, an optional balance update time, an optional
 * upcoming bonus and bonus cards.
 */
package ru.dalvoza.customer.presentation.newprofile.domain

import java.time.LocalDateTime

import bonus.UpcomingBonus
import bonus.BonusCard

import ru.dalvoza.domain.profile.User

data class NewProfileUserData(
        val user: User,
        val bonusPoints: Double,
        val balanceUpdated: LocalDateTime?,
        val upcomingBonus: UpcomingBonus?,
        val bonusCards: List<BonusCard>,)
