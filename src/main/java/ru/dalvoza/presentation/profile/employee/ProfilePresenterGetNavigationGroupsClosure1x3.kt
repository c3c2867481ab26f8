/*
 * Hands the navigation groups directly to the presenter's view and returns nothing.
 */
package ru.dalvoza.presentation.profile.employee

import ru.dalvoza.navgroup.NavGroup as NavGroupItem

internal class ProfilePresenterGetNavigationGroupsClosure1x3(private val presenter: ProfilePresenter) : Function1<List<NavGroupItem>, Unit> {
    override fun invoke(items: List<NavGroupItem>) {
        presenter.view.showNavigationGroups(items)
    }
}
