package ru.dalvoza.customer.presentation.di

import dagger.android.AndroidInjector
import app.di3.PresenterFactory
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryFragment
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryPresenterContract
import ru.dalvoza.customer.presentation.profile.bonus.BonusHistoryView
import ru.dalvoza.domain.profile.CommentsUseCaseFactory
import ru.dalvoza.domain.profile.GetCurrentUserFactory
import ru.dalvoza.domain.profile.GetUserBonusPointsFactory
import ru.dalvoza.presentation.base.RememberComponent
import ru.dalvoza.presentation.base.bindPresenter
import ru.dalvoza.presentation.base.consumeDummy

class BonusHistoryFragmentInjector(component: CustomerAppComponent, fragment: BonusHistoryFragment) : AndroidInjector<Any> {
    val profileUseCase = CommentsUseCaseFactory(component.profileProvider)
    val userUseCase = GetCurrentUserFactory(component.profileProvider)
    val authProfileUseCase = GetUserBonusPointsFactory(component.authDataProvider, component.profileProvider)
    val bonusHistoryViewProvider: javax.inject.Provider<BonusHistoryView> = dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(fragment))
    val bonusHistoryPresenterProvider: javax.inject.Provider<BonusHistoryPresenterContract> = dagger.internal.DoubleCheck.provider(
            PresenterFactory(
                    component.schedulerProvider,
                    profileUseCase,
                    userUseCase,
                    authProfileUseCase,
                    component.analyticsProvider,
                    bonusHistoryViewProvider,
                    // the trailing index selects what the shared factory builds
                    2
            )
    )

    override fun inject(target: Any) {
        target as BonusHistoryFragment
        target.consumeDummy(RememberComponent())
        bindPresenter(target, bonusHistoryPresenterProvider.get())
    }
}
