package auth.flow

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter

/**
 * Компонент навигации для аутентификации/авторизации из других модулей
 */
interface AuthNavigator {

    /**
     * Открыть flow аутентификации из набора методов в новой вложенной цепочке или переключиться на действующую.
     *
     * @param router роутер контейнера, в котором открывается flow аутентификации
     * @param listener Обработчик результата работы auth
     */
    fun openAuthFlow(router: DefaultRouter, rememberMe: Boolean, listener: ((AuthResult) -> Unit)?)

    /**
     * Выбрать flow авторизации во вложенном родительском фрагменте.
     *
     * @param listener Обработчик результата работы auth
     */
    fun showAuthInFragment(fragment: Fragment, listener: (AuthResult) -> Unit)

    /**
     * Открыть flow аутентификации из набора методов
     *
     * @param router роутер контейнера, в котором открывается flow аутентификации
     */
    fun openAuthFlowDefault(router: DefaultRouter)
}
