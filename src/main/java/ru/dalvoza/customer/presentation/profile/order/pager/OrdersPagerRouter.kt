package ru.dalvoza.customer.presentation.profile.order.pager

import androidx.fragment.app.Fragment
import app.navigation.ExitScreen
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.base.findRouter

/**
 * This presenter has no state, and the fragment uses only navigationClick.
 */
class OrdersPagerRouter(

) : BasePresenter2<MvpView2>(

) {

    override fun start() = Unit

    /**
     * The toolbar's back arrow leaves the orders pager through the nearest router.
     */
    fun navigationClick() {
        (view as Fragment).findRouter().dispatch(ExitScreen)
    }
}
