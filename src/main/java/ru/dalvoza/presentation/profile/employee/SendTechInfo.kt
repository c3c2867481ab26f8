package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.domain.common.CommonDataSource

/**
 * The employee profile's "send technical info" button. No file of the app says what it sends or
 * where, so the press does nothing.
 */
internal fun CommonDataSource.performAction() = Unit
