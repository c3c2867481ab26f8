/*
 * Stateless function object that wraps a user info in an option. The promotion employee lookup
 * passes it to Single.map.
 */
package ru.dalvoza.order.payment.new_screen.domain

import app.option.Option as Options
import app.option.of as optionsOf
import ru.dalvoza.domain.order.assist.UserInfo2

object PromotionOptionsOfFunction : (UserInfo2) -> Options<UserInfo2> {

    override fun invoke(value: UserInfo2): Options<UserInfo2> {
        return optionsOf(value)
    }
}
