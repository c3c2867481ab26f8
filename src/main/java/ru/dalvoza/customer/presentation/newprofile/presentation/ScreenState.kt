/*
 * Lists everything the profile screen can draw, with callbacks carried inside the states so the UI
 * needs no separate handle.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation

import kotlinx.collections.immutable.ImmutableList as Items
import ru.dalvoza.design.BonusCardViewModel
import ru.dalvoza.navgroup.NavGroup

sealed interface ScreenState {

    object Loading : ScreenState

    /**
     * Because Ready is a data class holding a lambda, two instances are equal only when they share
     * the same onRefreshRequest function instance.
     */
    data class Ready(
        val isRefreshing: Boolean,
        val onRefreshRequest: () -> Unit,
        val userVm: UserVm?,
        val bonusCardVm: BonusCardViewModel?,
        val navigationEntries: Items<NavGroup>
    ) : ScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : ScreenState
}
