/*
 * Assembles the bonus history screen by hand. The constructor wraps the component's providers in
 * use-case factories and memoizes a view and a presenter, and inject binds that presenter to the
 * fragment. The presenter is built lazily on the first inject, gets its view right after
 * construction, and is reused by later calls.
 */
package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryFragment
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryPresenter
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryPresenterContract
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryView
import ru.dalvoza.domain.profile.CommentsUseCaseFactory
import ru.dalvoza.domain.profile.GetCurrentUserFactory
import ru.dalvoza.domain.profile.GetUserBonusPointsFactory
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.injectView

class BonusHistoryFragmentInjector(component: CustomerAppComponent, fragment: BonusHistoryFragment) : AndroidInjector<Any> {
    val profileUseCase = CommentsUseCaseFactory(component.profileProvider)
    val userUseCase = GetCurrentUserFactory(component.profileProvider)
    val authProfileUseCase = GetUserBonusPointsFactory(component.authDataProvider, component.profileProvider)
    /**
     * Memoized over the constructor's fragment, so the presenter's view is that instance even if
     * inject later receives a different target.
     */
    val bonusHistoryViewProvider: javax.inject.Provider<BonusHistoryView> = dagger.internal.DoubleCheck.provider<BonusHistoryView>(dagger.internal.InstanceFactory.create(fragment))
    /**
     * DoubleCheck builds the presenter once, so every later get, and therefore a second inject,
     * returns the same presenter.
     */
    val bonusHistoryPresenterProvider: javax.inject.Provider<BonusHistoryPresenterContract> = dagger.internal.DoubleCheck.provider(
            // the shared factory's case 2 (app/di3/PresenterFactory cannot compile): the presenter with its view
            javax.inject.Provider<BonusHistoryPresenterContract> {
                BonusHistoryPresenter(
                    component.schedulerProvider.get(),
                    profileUseCase.get(),
                    userUseCase.get(),
                    authProfileUseCase.get(),
                    component.analyticsProvider.get(),
                ).also { injectView(it, bonusHistoryViewProvider.get()) }
            }
    )

    override fun inject(target: Any) {
        // Throws ClassCastException for any other target.
        target as BonusHistoryFragment
        // Runs before bindPresenter, so the fragment has consumed its RememberComponent by the
        // time the presenter is bound.
        target.consumeDummy(RememberComponent())
        bindPresenter(target, bonusHistoryPresenterProvider.get())
    }
}
