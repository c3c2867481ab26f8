/*
 * Drives an MVIKotlin checkout screen on which the user picks a delivery method, a recipient,
 * promo codes, bonuses and a payment option, and then creates and pays an order. The executor
 * turns intents and actions into messages, and ReducerImpl folds those messages into State. Most
 * handlers either publish a StateChanged holding a whole new State or publish a message, and then
 * dispatch Action.Reset. Reset looks at the current State subtype and starts the next step:
 * rebuild the prepared order, reload the cart, create the order, start payment or finish. Async
 * work runs through RxJava chains held in the executor's disposables, with results observed on the
 * ui scheduler.
 */
package ru.dalvoza.order.payment.new_screen.domain

import appinfo.ApplicationInfo
import appinfo.onOrderCompleted
import app.balance.BalanceSourceHolder
import app.cart.CartAnalyticsTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.delivery2.DeliveryDestination
import app.delivery2.DeliveryMethodState
import app.delivery2.DeliveryType2
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import app.checkout.payment.PaymentOption as PaymentOptionType
import paymentoption.createOrderPayment
import paymentoption.toPaymentMethod
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.DeliveryTarget
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.deliveryTypeFor
import ru.dalvoza.domain.cart.isPickupOnly
import ru.dalvoza.domain.cart.mergeShopDeliveryDates
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.order.CreateOrderBasedOnUserType
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.order.PaymentState as PaymentResult
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.domain.order.assist.EmployeeAssistantCodeUseCase
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode
import ru.dalvoza.domain.order.assist.UserInfo2 as UserInfo
import ru.dalvoza.domain.payment.SupportedPaymentOptions
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.profile.toRecipient
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.domain.shop.GetShopsByIds
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Intent
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.Label
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.State
import ru.dalvoza.order.payment.new_screen.presentation.PaymentScreenView
import ru.dalvoza.order.user.OrderUserType
import ru.dalvoza.utils.mvikotlin.rxjava.RxjavaExecutor
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.pridano.customer.R

/**
 * Assisted-injected holder of the screen's dependencies; the inner ExecutorImpl reaches them
 * directly, and initialPreparedOrder is the only argument supplied per screen, through
 * Factory.create.
 */
internal class SelectPaymentMethodStoreFactory @AssistedInject constructor(
	val dispatchers: CoroutineDispatchers,
	val schedulers: RxSchedulers,
	val storeFactory: StoreFactory,
	val orderUserType: OrderUserType,
	val createOrderBasedOnUserType: CreateOrderBasedOnUserType,
	val getCartForProducts: CartForProductsUseCase,
	val cartAnalytics: CartAnalyticsTracker,
	val promotionDataSource: BannerRepository,
	val getShopsByIds: GetShopsByIds,
	val profileDataSource: ProfileDataSource,
	getIssuingOrder: BalanceSourceHolder,
	val getAssistantCode: GetOrEraseAssistantCode,
	val setAssistantCode: AssistantCodeUseCase,
	val getShortEmployeeById: EmployeeAssistantCodeUseCase,
	val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi,
	val resourceManager: PaymentScreenView,
	val keepOnlySupportedPaymentOptions: SupportedPaymentOptions,
	val applicationInfo: ApplicationInfo,
	val cartDataSource: CartService,
	@Assisted val initialPreparedOrder: OrderDelivery,
	val getCompany: AuthStreamUseCase,
) {

  /**
   * Reducer input; several variants carry a previousState that the reducer either returns to or
   * builds on.
   */
  sealed interface Message {
    /**
     * Reduced to State.Loading wrapping the current state.
     */
    object Skip : Message

    /**
     * Reduced to State.ErrorState; when previousState is null, the current state is kept as the
     * one Retry restores.
     */
    class Failed(val err: Throwable, val previousState: State?) : Message

    /**
     * Everything needed to build State.Ready; a non-null previousState makes the reducer keep the
     * user's earlier on-screen choices instead of defaulting them.
     */
    class StateLoaded(
        val preparedOrder: OrderDelivery,
        val supportedPaymentOptions: List<PaymentOptionType>,
        val user: User,
        val optionalUser: User?,
        val promotions: List<PersonalPromotion>,
        val hasBonuses: Boolean,
        val pickupShops: List<Shop>,
        val assistant: UserInfo?,
        val previousState: State.Ready?,
    ) : Message

    /**
     * Reduced to State.OrderCreated, which keeps the Ready state it came from so a cancelled
     * payment can step back to it.
     */
    class OrderPrepared(
        val previousState: State.Ready,
        val preparedOrder: OrderDelivery,
        val selectedPaymentOption: PaymentOptionType,
        val order: Order,
    ) : Message

    /**
     * Reduced to State.PreparedOrderHasToBeChanged, which the next Reset hands to
     * handlePreparedOrderChange.
     */
    class NewOrder(val newOrder: OrderDelivery, val previousState: State.Ready?) : Message

    /**
     * Only OrderCreated reacts to it; the reducer maps it back to the Ready state stored inside.
     */
    object Cancelled : Message

    /**
     * Applied through mapState's ready branch only, so it has no effect on states other than
     * Ready.
     */
    class SelectedOptionChanged(val selectedPaymentOption: PaymentOptionType) : Message

    /**
     * The reducer returns the carried state unchanged, so the executor computes the full next
     * State itself whenever it publishes this.
     */
    class StateChanged(val previousState: State) : Message
  }

  /**
   * Initial starts the screen's subscriptions, and Reset re-evaluates whatever State is current.
   */
  sealed interface Action {

    data class Initial(val preparedOrder: OrderDelivery) : Action

    object Reset : Action
  }

  /**
   * Inner class, so every dependency and initialPreparedOrder comes from the enclosing factory
   * instance.
   */
  inner class ExecutorImpl : RxjavaExecutor<Intent, Action, State, Message, Label>() {
    /**
     * Promo codes that cannot be combined with bonuses; lateinit, so any branch that reads it
     * (cart or promo reload, CartChanged, ToggleBonuses) throws
     * UninitializedPropertyAccessException if it runs before assignment.
     */
    lateinit var promoCodesWithoutBonuses: Set<String>

    /**
     * The state is read once on entry; a nested dispatchAction gets its own fresh getState() read,
     * so each Reset sees the state left by the messages published before it.
     */
    override fun processAction(action: Action, getState: () -> State) {
      val state = getState()
      when (action) {
        is Action.Initial -> {
          cartAnalytics.trackScreen(AnalyticsScreen.CART_DELIVERY_TYPE)
          // With EmptyCoroutineContext, rxSingle runs the coroutine on Dispatchers.Default, since
          // that context holds no dispatcher.
          disposables += rxSingle(
              EmptyCoroutineContext,
              SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure(this, this@SelectPaymentMethodStoreFactory),
          ).subscribe()
          disposables.add(
              resolveLocationIssuesOnUi.resolveWithMessage(
                  resourceManager.getString2(R.string.select_delivery_type_location_requested_for_take_shop),
              ).subscribe(),
          )
          // User changes are observed on io and delivered on ui; the empty error consumer ends
          // this subscription quietly on failure.
          disposables.add(
              profileDataSource.observeUserChanges()
                  .subscribeOn(schedulers.io())
                  .observeOn(schedulers.ui())
                  .subscribe(
                      SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure2(getState, this, action),
                      {},
                  ),
          )
          // The state is still Initial here, so this Reset goes into the Initial branch below.
          dispatchAction(Action.Reset)
        }

        is Action.Reset -> {
          when (state) {
            is State.Initial -> {
              // Moves Initial to PreparedOrderHasToBeChanged with no previous Ready state; the
              // Reset that follows reads that new state and calls handlePreparedOrderChange.
              publishMessage(Message.NewOrder(state.preparedOrder, null))
              dispatchAction(Action.Reset)
            }

            is State.PreparedOrderHasToBeChanged -> handlePreparedOrderChange(state)

            is State.CartReloadRequired -> {
              // Bonuses are requested only if the cart wants them and no selected code is in the
              // exclusion set; for example, useBonuses true, selected {A, B} and excluded {B} give
              // false.
              val promoCodes = cartDataSource.getSelectedPromoCodes()
              val preparedOrder = state.newOrder
              val getCartForProductsParams = CartForProductsUseCase.CartForProductsParams(
                  preparedOrder.cart.products,
                  promoCodes,
                  preparedOrder.cart.useBonuses && promoCodes.intersect(promoCodesWithoutBonuses).isEmpty(),
              )
              // Reloads the cart from the current products and codes; both callbacks run on the ui
              // scheduler.
              disposables += getCartForProducts.execute(getCartForProductsParams)
                  .observeOn(schedulers.ui())
                  .subscribeBy(
                      onError = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure4(this),
                      onSuccess = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure5(preparedOrder, state, this),
                  )
            }

            is State.Ready -> {
              // Without a chosen payment option, Reset on Ready does nothing and the state stays
              // as it is.
              val selectedPaymentOption = state.selectedPaymentOption
              if (selectedPaymentOption != null) {
                // The guest may be null when the guest recipient is toggled on, and then no order
                // is built.
                val user = if (state.isGuestRecipientSelect) state.guest else state.user
                // null while the chosen delivery method has no complete selection
                val preparedOrder: OrderDelivery? = if (user == null) null else run build@{
                  val currentOrder = state.preparedOrder
                  // Bonuses are applied only when the cart enables them and the chosen option,
                  // matched by id in the cart's paymentOptions, allows them; an id that is not
                  // found gives false.
                  val useBonuses = if (currentOrder.cart.useBonuses) {
                    currentOrder.cart.paymentOptions
                        .firstOrNull { it.id == selectedPaymentOption.id }
                        ?.canUseBonuses == true
                  } else {
                    false
                  }
                  val delivery = state.delivery
                  // Each delivery type needs its own destination, and return@build null gives up
                  // as soon as that destination has not been picked.
                  when (delivery.selectedDeliveryType) {
                    DeliveryType2.CourierDelivery, DeliveryType2.PostDelivery -> {
                      // The inner when has to be exhaustive, so HomeDelivery appears here even
                      // though the outer branch already excludes it.
                      val target = when (delivery.selectedDeliveryType) {
                        DeliveryType2.CourierDelivery -> DeliveryTarget.ToAddress(
                            delivery.lastSelectedAddressEvent?.address ?: return@build null,
                        )

                        DeliveryType2.PostDelivery -> DeliveryTarget.ToPickupPoint(
                            delivery.lastSelectedPickupPointEvent?.pickupPoint?.id ?: return@build null,
                        )

                        is DeliveryType2.HomeDelivery -> return@build null
                      }
                      OrderDelivery.DeliveryOrder2(currentOrder.cart, user.toRecipient(), useBonuses, target)
                    }

                    is DeliveryType2.HomeDelivery -> {
                      val shopId = delivery.lastSelectedShopEvent?.shopId ?: return@build null
                      // For a shop whose items can be picked up now, the initial order's own
                      // subtype is copied so that its remaining fields survive; any other initial
                      // order gets a fresh PickupNowOrder with an empty list.
                      if (state.cart.deliveryTypeFor(shopId) == CartDeliveryType.PICKUP_NOW) {
                        when (val initialOrder = initialPreparedOrder) {
                          is OrderDelivery.PickupRetailOrder -> initialOrder.copy(currentOrder.cart, user.toRecipient())
                          is OrderDelivery.PickupNowOrder -> initialOrder.copy(
                              currentOrder.cart,
                              user.toRecipient(),
                              shopId,
                              useBonuses,
                          )

                          else -> OrderDelivery.PickupNowOrder(
                              currentOrder.cart,
                              user.toRecipient(),
                              shopId,
                              useBonuses,
                              emptyList(),
                          )
                        }
                      } else {
                        // Other shop pickups become a plain PickupOrder carrying the shop id.
                        OrderDelivery.PickupOrder(currentOrder.cart, user.toRecipient(), useBonuses, shopId)
                      }
                    }
                  }
                }
                // A null order publishes nothing, so the screen stays in Ready until the missing
                // selection is made and Reset runs again.
                if (preparedOrder != null) {
                  // Creates the order for the current user type with the chosen option's id;
                  // results are observed on the ui scheduler.
                  disposables += createOrderBasedOnUserType.execute(
                      CreateOrderBasedOnUserType.ExecuteParams(orderUserType, preparedOrder, selectedPaymentOption.id),
                  )
                      .observeOn(schedulers.ui())
                      .doOnSubscribe(SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure6(this))
                      .subscribeBy(
                          onError = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7(this, state),
                          onSuccess = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure8(preparedOrder, state, this),
                      )
                }
              }
            }

            is State.OrderCreated -> {
              // PAY has to be among the actions the server returned for the order.
              val canBePaid = state.order.actions.contains(Order.Action.PAY)
              val order = state.order
              // An order is sent to payment only when the server offers the PAY action and
              // something remains to pay; a fully covered order (for example amountToPay 0.0 after
              // bonuses) or one without PAY is placed as it is and completes (PaymentSuccess).
              if (canBePaid && order.amountToPay > 0.0) {
                // Payment goes out as a label for the view layer to start; the state stays
                // OrderCreated until a PaymentResultReceived intent arrives.
                val paymentMethod = state.selectedPaymentOption.toPaymentMethod()
                publishLabel(Label.StartPayment(createOrderPayment(order, paymentMethod)))
              } else {
                // The state is mapped through the orderCreated closure, and Reset then acts on
                // whatever that mapping produced.
                publishMessage(Message.StateChanged(state.mapState(orderCreated = SelectPaymentMethodStoreFactoryReducerImplReduceClosure)))
                dispatchAction(Action.Reset)
              }
            }

            is State.PaymentSuccess -> {
              // Records the completed order through the application info and then tells the view
              // to finish with the order.
              onOrderCompleted(applicationInfo)
              publishLabel(Label.OrderCompleted(state.order))
            }

            is State.PromoCodeReloadRequired -> {
              // Same reload parameters as CartReloadRequired, with the bonus flag cleared by any
              // excluded code, but handled by different callbacks.
              val promoCodes = cartDataSource.getSelectedPromoCodes()
              val preparedOrder = state.newOrder
              val getCartForProductsParams = CartForProductsUseCase.CartForProductsParams(
                  preparedOrder.cart.products,
                  promoCodes,
                  preparedOrder.cart.useBonuses && promoCodes.intersect(promoCodesWithoutBonuses).isEmpty(),
              )
              disposables += getCartForProducts.execute(getCartForProductsParams)
                  .observeOn(schedulers.ui())
                  .subscribeBy(
                      onError = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure11(this),
                      onSuccess = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure12(preparedOrder, state, this),
                  )
            }

            is State.ErrorState -> {
            }

            is State.Loading -> {
            }
          }
        }
      }
    }

    /**
     * Runs on the main dispatcher (the store takes messages on the main thread; the loads it awaits
     * run on their own schedulers); errors go to the error closure and are then swallowed, so the
     * chain never ends with an unhandled error.
     */
    private fun handlePreparedOrderChange(state: State.PreparedOrderHasToBeChanged) {
      val newOrder = state.newOrder
      val cart = newOrder.cart
      // The change is processed in a coroutine started on the main dispatcher and bridged to a
      // Completable whose lifetime is tied to the executor's disposables.
      disposables += rxCompletable(
          dispatchers.main,
          SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure(
              this@SelectPaymentMethodStoreFactory,
              cart,
              newOrder,
              this,
              state,
          ),
      )
          .doOnSubscribe(
              SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure2(
                  this@SelectPaymentMethodStoreFactory,
                  newOrder,
              ),
          )
          .doOnError(SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure3(this))
          .onErrorComplete()
          .subscribe()
    }

    /**
     * Apart from Retry, Refresh and PaymentOptionSelected, each intent acts only in one expected
     * state (Ready, OrderCreated or ErrorState) and is ignored in the others.
     */
    override fun processIntent(intent: Intent, getState: () -> State) {
      val state = getState()
      when (intent) {
        // Restores the state saved in ErrorState and reruns Reset for it, which retries the step
        // that failed.
        Intent.Retry -> if (state is State.ErrorState) {
          publishMessage(Message.StateChanged(state.previousState))
          dispatchAction(Action.Reset)
        }

        // Reruns Reset on the current state in whatever state the screen is in.
        Intent.Refresh -> dispatchAction(Action.Reset)

        is Intent.CartChanged -> if (state is State.Ready) {
          val preparedOrder = state.preparedOrder
          val promoCodes = intent.cart.promoCodes.map { it.code }
          // bonuses cannot be combined with some promo codes
          val hasPromoCodesWithoutBonuses = promoCodes.intersect(promoCodesWithoutBonuses).isNotEmpty()
          val cart = intent.cart
          // When any applied code is in the exclusion set, the new cart is sent with bonuses
          // switched off; for example, codes {B} with excluded {B} give withUseBonuses(false).
          val newOrder = preparedOrder.withCart(if (hasPromoCodesWithoutBonuses) cart.withUseBonuses(false) else cart)
          // NewOrder followed by Reset passes the new order to handlePreparedOrderChange, and the
          // current Ready state is kept as its previous state.
          publishMessage(Message.NewOrder(newOrder, state))
          dispatchAction(Action.Reset)
        }

        is Intent.PromocodeSwitchChecked -> if (state is State.Ready) {
          val promoCode = intent.promotion.promotionCode?.code ?: ""
          if (intent.switchChecked) {
            // The selection is kept in the cart service, and the reload branch of Reset reads it
            // back from there.
            cartDataSource.setPromoCodes(cartDataSource.getSelectedPromoCodes() + promoCode)
          } else {
            cartDataSource.removePromoCode(promoCode)
          }
          // The Reset that follows reaches the PromoCodeReloadRequired branch, which reloads the
          // cart with the updated codes.
          publishMessage(Message.StateChanged(State.PromoCodeReloadRequired(state.preparedOrder, state)))
          dispatchAction(Action.Reset)
        }

        is Intent.PaymentOptionSelected -> publishMessage(Message.SelectedOptionChanged(intent.paymentOption))

        is Intent.PaymentResultReceived -> if (state is State.OrderCreated) {
          // Payment results are handled only while an order exists.
          when (intent.result) {
            is PaymentResult.Cancelled -> {
              // The state steps back to the Ready it came from, and Reset then evaluates that
              // Ready state again.
              publishMessage(Message.Cancelled)
              dispatchAction(Action.Reset)
            }

            // Placed and waiting for its payment in the bank's app: done here, as a paid one.
            is PaymentResult.Success, is PaymentResult.AwaitPayment -> publishLabel(Label.OrderCompleted(state.order))
          }
        }

        // Reloads using the cart's own codes and bonus flag as they are, without the exclusion
        // check used by the other reloads.
        Intent.ReloadCart -> if (state is State.Ready) {
          val cart = state.cart
          val getCartForProductsParams = CartForProductsUseCase.CartForProductsParams(
              cart.products,
              cart.promoCodes.map { it.code },
              state.cart.useBonuses,
          )
          disposables += getCartForProducts.execute(getCartForProductsParams)
              .doOnSubscribe(SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure4(this))
              .observeOn(schedulers.ui())
              .subscribeBy(
                  onError = SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure5(this),
                  onSuccess = SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure6(this, state),
              )
        }

        Intent.TogglePromotions -> if (state is State.Ready) {
          // Only flips a view flag; no reload or Reset follows.
          publishMessage(Message.StateChanged(state.copy(isPromotionsCollapsed = !state.isPromotionsCollapsed)))
        }

        is Intent.ToggleGuestRecipient -> if (state is State.Ready) {
          // Switching the recipient also clears the guest confirmation, so a guest has to be
          // confirmed again each time.
          publishMessage(
              Message.StateChanged(
                  state.copy(isGuestRecipientSelect = !state.isGuestRecipientSelect, isGuestConfirmed = false),
              ),
          )
        }

        is Intent.DeliveryMethodSelected -> if (state is State.Ready) {
          // The type is stored as the last pickup type only when its runtime class is in
          // DELIVERY_METHODS_TO_REMEMBER; in every case the delivery error is cleared.
          val deliveryMethod = intent.deliveryMethod
          publishMessage(
              Message.StateChanged(
                  state.copy(
                      delivery = state.delivery.copy(
                          selectedDeliveryType = deliveryMethod,
                          lastPickupDeliveryType = if (PaymentScreenContract.DELIVERY_METHODS_TO_REMEMBER
                                  .contains(deliveryMethod.javaClass)
                          ) {
                            deliveryMethod
                          } else {
                            state.delivery.lastPickupDeliveryType
                          },
                          deliveryError = null,
                      ),
                  ),
              ),
          )
        }

        is Intent.ShopSelected -> if (state is State.Ready) {
          // The shop's delivery date comes from the merged pickup and pickup-now dates; a shop
          // that is absent from both gives a null date.
          val cart = state.cart
          val deliveryDate = mergeShopDeliveryDates(cart.pickupQuantities.values, cart.pickupNowQuantities.values)
              .firstOrNull { it.shopId == intent.shop.id }
              ?.deliveryDate
          val delivery = state.delivery
          val shopId = intent.shop.id
          publishMessage(
              Message.StateChanged(
                  state.copy(
                      delivery = delivery.copy(
                          lastSelectedShopEvent = DeliveryDestination.FromShop(shopId, deliveryDate),
                          deliveryError = null,
                      ),
                  ),
              ),
          )
        }

        is Intent.CourierAddressSelected -> if (state is State.Ready) {
          // Records the courier address that the Ready branch of Reset needs for a courier order.
          publishMessage(
              Message.StateChanged(
                  state.copy(
                      delivery = state.delivery.copy(
                          lastSelectedAddressEvent = DeliveryDestination.ToAddress(intent.address, intent.location),
                          deliveryError = null,
                      ),
                  ),
              ),
          )
        }

        is Intent.PickupPointSelected -> if (state is State.Ready) {
          // Records the pickup point whose id the Ready branch of Reset needs for a post order.
          val result = intent.result
          publishMessage(
              Message.StateChanged(
                  state.copy(
                      delivery = state.delivery.copy(
                          lastSelectedPickupPointEvent = DeliveryDestination.ToPickupPoint(result.pickupPoint, result.deliveryDetails),
                          deliveryError = null,
                      ),
                  ),
              ),
          )
        }

        is Intent.AcceptTerms -> if (state is State.Ready) {
          // Sets a flag only; nothing here ever sets it back to false.
          publishMessage(Message.StateChanged(state.copy(isTermsAccepted = true)))
        }

        is Intent.ConfirmGuest -> if (state is State.Ready) {
          publishMessage(Message.StateChanged(state.copy(isGuestConfirmed = true)))
        }

        is Intent.AdditionalInfoChanged -> if (state is State.Ready) {
          // The entered value is stored in the delivery state's deliveryError field.
          publishMessage(
              Message.StateChanged(
                  state.copy(delivery = state.delivery.copy(deliveryError = intent.value)),
              ),
          )
        }

        is Intent.AssistantSelected -> if (state is State.Ready) {
          // The assistant is stored only after the code load completes, by copying the Ready
          // snapshot taken when the intent arrived; errors go to their closure, and the empty
          // onError keeps them from escaping.
          disposables += setAssistantCode.loadAssistantCode(AssistantCodeUseCase.AssistantCodeParams(intent.assistant.id))
              .observeOn(schedulers.ui())
              .doOnComplete { publishMessage(Message.StateChanged(state.copy(assistant = intent.assistant))) }
              .doOnError(SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure8(this, state))
              .subscribeBy(onError = {})
        }

        Intent.ToggleBonuses -> if (state is State.Ready) {
          // Flips the cart's bonus flag; turning bonuses on first removes every excluded code from
          // the saved selection.
          val useBonuses = !state.cart.useBonuses
          if (useBonuses) {
            // promo codes that exclude bonuses are dropped once bonuses are turned on
            cartDataSource.setPromoCodes(cartDataSource.getSelectedPromoCodes() - promoCodesWithoutBonuses)
          }
          val newOrder = state.preparedOrder.withCart(state.cart.withUseBonuses(useBonuses))
          // CartReloadRequired plus Reset reloads the cart with the new bonus setting.
          publishMessage(Message.StateChanged(State.CartReloadRequired(newOrder, state)))
          dispatchAction(Action.Reset)
        }

        Intent.ScreenClosed -> if (state is State.Ready) {
          // Sets the flag that shows the payment-selection error.
          publishMessage(Message.StateChanged(state.copy(isSelectPaymentErrorVisible = true)))
        }

        Intent.ScreenOpened -> if (state is State.Ready) {
          // Sets the flag that shows the recipient error.
          publishMessage(Message.StateChanged(state.copy(isRecipientErrorVisible = true)))
        }
      }
    }
  }

  /**
   * Dagger builds the factory, and the caller supplies only the prepared order.
   */
  @AssistedFactory
  interface Factory {
    fun create(preparedOrder: OrderDelivery): SelectPaymentMethodStoreFactory
  }

  /**
   * Cancelled maps OrderCreated back to its Ready; SelectedOptionChanged updates only Ready;
   * OrderPrepared builds OrderCreated; Failed builds ErrorState; StateChanged adopts its carried
   * state.
   */
  object ReducerImpl : Reducer<State, Message> {
    override fun State.reduce(
        msg: Message,
    ): State = when (msg) {
      // Loading keeps the current state inside it.
      Message.Skip -> State.Loading(this)
      is Message.Cancelled -> mapState(orderCreated = { it.previousState })
      is Message.NewOrder -> State.PreparedOrderHasToBeChanged(msg.newOrder, msg.previousState)
      is Message.StateLoaded -> {
        val preparedOrder = msg.preparedOrder
        // Only the pickup order subtypes carry a shop; any other order gives null and so matches
        // no shop date below.
        val shopId = when (preparedOrder) {
          is OrderDelivery.DeliveryOrder2 -> null
          is OrderDelivery.PickupOrder -> preparedOrder.shopId
          is OrderDelivery.PickupNowOrder -> preparedOrder.shopId
          is OrderDelivery.PickupRetailOrder -> preparedOrder.shopId
          else -> null
        }
        val cart = preparedOrder.cart
        val shopWithDeliveryDate = mergeShopDeliveryDates(cart.pickupQuantities.values, cart.pickupNowQuantities.values)
            .firstOrNull { it.shopId == shopId }
        val previousState = msg.previousState
        // A previously chosen option is kept only if an option with the same id is still
        // supported; otherwise the selection becomes null and has to be made again.
        val selectedPaymentOptionId = previousState?.selectedPaymentOption?.id
        val selectedPaymentOption = msg.supportedPaymentOptions.firstOrNull { it.id == selectedPaymentOptionId }
        // only promotions with a usable promo code are shown
        val promotions = msg.promotions.filter { promotion ->
          val promotionCode = promotion.promotionCode
          // A promotion is shown only if it has a code with a non-empty text and at least one
          // action.
          promotionCode != null && promotionCode.actions.isNotEmpty() && promotionCode.code.isNotEmpty()
        }
        // On a reload, the Ready keeps its on-screen flags, delivery choices and hasBonuses from
        // the previous state, and takes the order, options, users, shops and assistant from the
        // message.
        if (previousState != null) {
          State.Ready(
              msg.preparedOrder,
              selectedPaymentOption,
              msg.supportedPaymentOptions,
              msg.user,
              msg.optionalUser,
              msg.pickupShops,
              promotions,
              previousState.isPromotionsCollapsed,
              previousState.isTermsAccepted,
              previousState.isGuestRecipientSelect,
              previousState.isGuestConfirmed,
              previousState.hasBonuses,
              previousState.delivery,
              msg.assistant,
          )
        } else {
          // On first load, the shop is preselected from the order's shop when that shop appears in
          // the merged delivery dates.
          val shopSelection = shopWithDeliveryDate?.let {
            DeliveryDestination.FromShop(it.shopId, it.deliveryDate)
          }
          // A pickup-only cart starts on shop pickup; any other cart starts on post delivery.
          val deliveryMethod = if (msg.preparedOrder.cart.isPickupOnly()) {
            DeliveryType2.HomeDelivery
          } else {
            DeliveryType2.PostDelivery
          }
          // The promotions start collapsed when there are more than three, so four are collapsed
          // and three are not; terms, guest recipient and guest confirmation all start false.
          State.Ready(
              msg.preparedOrder,
              selectedPaymentOption,
              msg.supportedPaymentOptions,
              msg.user,
              msg.optionalUser,
              msg.pickupShops,
              promotions,
              promotions.size > 3,
              false,
              false,
              false,
              msg.hasBonuses,
              DeliveryMethodState(selectedDeliveryType = deliveryMethod, lastSelectedShopEvent = shopSelection),
              msg.assistant,
          )
        }
      }

      is Message.SelectedOptionChanged -> mapState(
          ready = SelectPaymentMethodStoreFactoryReducerImplReduceClosure2(msg),
      )

      is Message.OrderPrepared -> State.OrderCreated(
          msg.previousState,
          msg.preparedOrder,
          msg.selectedPaymentOption,
          msg.order,
      )

      is Message.Failed -> State.ErrorState(msg.err, msg.previousState ?: this)

      is Message.StateChanged -> msg.previousState
    }
  }
}
