/*
 * Component interface that hands out the ProlongComponentImpl factory through getDetails.
 */
package profile.prolong

import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongComponentImpl

interface ProlongDetailsComponent {
    fun getDetails(): ProlongComponentImpl.Factory
}
