package delivery2

/**
 * Takes no parameters; the body adds nothing beyond the base class.
 */
class DeliveryListUseCase(private val deliveryDataSource: DeliveryDataSource) : android.support.v4.media.a_2<Unit>() {


}
