package task.data

import qk.f_2
import qk.t_2
import yh.v_2

interface ActionReasonApi {

	/**
	 * The action is sent as the "state" query parameter.
	 */
	@f_2("/api/order-item-action-reasons/")
	fun getOrderItemActionReasons(@t_2("state") action: String): v_2<List<ActionReasonResponse>>

	/**
	 * Takes no state filter, unlike the other two reason lists.
	 */
	@f_2("/api/unpack-item-action-reasons/")
	fun getUnpackItemActionReasons(): v_2<List<ActionReasonResponse>>

	@f_2("/api/return-delivery-item-action-reasons/")
	fun getReturnDeliveryItemActionReasons(@t_2("state") state: String): v_2<List<ActionReasonResponse>>
}
