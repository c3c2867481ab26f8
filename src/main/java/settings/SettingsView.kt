/*
 * View contract for settings that adds no members to MvpView2.
 */
package settings

import ru.dalvoza.presentation.base.MvpView2

interface SettingsView : MvpView2
