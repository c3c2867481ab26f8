/*
 * Passes a throwable to showError on the receiver, which must be a ProfileView.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.presentation.base.MvpView2

internal class ShowErrorReference(private val receiver: MvpView2) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = (receiver as ProfileView).showError(p1)
}
