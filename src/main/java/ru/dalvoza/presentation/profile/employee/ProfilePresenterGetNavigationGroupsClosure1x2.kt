/*
 * Swaps every Present group whose title matches the support title with the presenter's
 * supportNavGroup. Both titles are lowercased in the Russian locale before comparing. All other
 * groups pass through unchanged and in order.
 */
package ru.dalvoza.presentation.profile.employee

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import ru.dalvoza.navgroup.NavGroup as NavGroupItem

internal class ProfilePresenterGetNavigationGroupsClosure1x2(private val presenter: ProfilePresenter) : Function1<List<NavGroupItem>, List<NavGroupItem>> {
    override fun invoke(items: List<NavGroupItem>): List<NavGroupItem> {
        return items.map {
            if (it is NavGroupItem.Present &&
                    it.title.toLowerCase(Locale("ru")).equals("Поддержка".toLowerCase(Locale("ru")), ignoreCase = false))
                presenter.supportNavGroup
            else it
        }
    }
}
