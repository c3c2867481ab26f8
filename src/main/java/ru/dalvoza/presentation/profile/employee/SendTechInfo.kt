package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.common.CommonDataSource

/**
 * The employee profile's "send technical info" button: the press does nothing.
 */
internal fun CommonDataSource.performAction() = Unit
