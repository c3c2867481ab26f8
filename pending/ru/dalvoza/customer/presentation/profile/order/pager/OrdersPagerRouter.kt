package ru.dalvoza.customer.presentation.profile.order.pager

import ru.dalvoza.presentation.base.BasePresenter2

/**
 * This presenter has no state, and the fragment uses only navigationClick.
 */
class OrdersPagerRouter(

) : BasePresenter2<Nothing?>(

)
