/*
 * Builds the Compose UI of the payment method screen: a top bar with a close button and an
 * optional consultant action, above a body chosen by the PaymentState subtype. The ready body is
 * one scrolling column of products, delivery, recipient, payment methods, promo codes, bonuses,
 * summary, offer text and an optional consultant card. Sections that can show an error write their
 * y-position into float states as they are laid out. navigateToNextError hands those states, the
 * error flags and the shared ScrollState to a coroutine in the screen's scope. The summary's
 * on-screen position toggles a floating confirm button, and a scroll to the consultant card waits
 * for that card's layout.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.dalvoza.cart.bonus.SpendBonusesContent
import ru.dalvoza.cart.promocodes.PromocodesContent
import ru.dalvoza.order.payment.new_screen.presentation.PaymentState
import ru.dalvoza.order.payment.new_screen.ui.delivery.DeliveryMethodContent
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.dalvoza.ui.strings.LocalizedAnnotatedStringArgumentBuilder
import ru.dalvoza.ui.strings.LocalizedAnnotatedStringBuilder
import ru.dalvoza.ui.strings.LocalizedClickableText
import ru.pridano.customer.R
import ru.pridano.design.compose.HSpacer
import ru.pridano.design.compose.QaCloseButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoader
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.designsystem.BaseTopAppBar as QaTopAppBar
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardState
import ru.pridano.design.compose.designsystem.errorMessage as BaseMessage
import ru.pridano.design.compose.designsystem.summary.FloatingConfirmationButton
import ru.pridano.design.compose.designsystem.summary.SummaryContent

/**
 * Renders the loaded form and holds the state used to scroll to errors and to switch between the
 * in-page and floating confirm buttons. Every remembered value lives only while this composable
 * stays in composition, so all of it resets when the state leaves Ready and comes back.
 */
@Suppress("LongMethod")
@Composable
internal fun ReadyState(state: PaymentState.Ready) {
    // One ScrollState is shared by the column, the error navigation and the consultant scroll, so
    // every scroll started from code moves the same column.
    val scrollState = rememberScrollState()
    // This scope belongs to the composition rather than to any single effect, so coroutines
    // launched by navigateToNextError outlive the LaunchedEffect that started them.
    val coroutineScope = rememberCoroutineScope()
    // Starts false, so the floating button is shown until the summary's first layout reports it on
    // screen.
    val summaryVisible = remember { mutableStateOf(false) }
    // Screen height is converted from dp to pixels with the current density, e.g. 800 dp at
    // density 2.5 gives 2000 px, so it can be compared with the summary's root-pixel position.
    val screenHeightPx = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }

    // The three flags are read again from the state on every recomposition; the delivery flag is
    // false whenever there is no delivery view model at all.
    val deliveryMethodErrorVisible = state.deliveryMethodsViewModel?.error != null
    val recipientErrorVisible = state.recipientState.isError
    val selectPaymentErrorVisible = state.isSelectPaymentErrorVisible

    // Each position stays 0 until its section is laid out. It is kept as a state object so a
    // coroutine reading it later sees the latest value rather than the one at launch.
    val deliveryMethodErrorPosition = remember { mutableFloatStateOf(0f) }
    val recipientErrorPosition = remember { mutableFloatStateOf(0f) }
    val selectPaymentErrorPosition = remember { mutableFloatStateOf(0f) }

    // Keyed on the flag, so the effect restarts only when this flag changes and scrolls only when
    // it turns true, or is already true on first composition; a flag that stays true does not
    // scroll again.
    LaunchedEffect(deliveryMethodErrorVisible) {
        if (deliveryMethodErrorVisible) {
            navigateToNextError(
                coroutineScope,
                deliveryMethodErrorVisible,
                recipientErrorVisible,
                selectPaymentErrorVisible,
                deliveryMethodErrorPosition,
                recipientErrorPosition,
                selectPaymentErrorPosition,
                scrollState,
            )
        }
    }

    // Same rule as the delivery effect, applied to the recipient error flag.
    LaunchedEffect(recipientErrorVisible) {
        if (recipientErrorVisible) {
            navigateToNextError(
                coroutineScope,
                deliveryMethodErrorVisible,
                recipientErrorVisible,
                selectPaymentErrorVisible,
                deliveryMethodErrorPosition,
                recipientErrorPosition,
                selectPaymentErrorPosition,
                scrollState,
            )
        }
    }

    // Same rule for the payment method error; this flag also shows the error message inside the
    // payment section below.
    LaunchedEffect(selectPaymentErrorVisible) {
        if (selectPaymentErrorVisible) {
            navigateToNextError(
                coroutineScope,
                deliveryMethodErrorVisible,
                recipientErrorVisible,
                selectPaymentErrorVisible,
                deliveryMethodErrorPosition,
                recipientErrorPosition,
                selectPaymentErrorPosition,
                scrollState,
            )
        }
    }

    // Set only after the consultant card is laid out. Until then a scroll to it waits for it.
    val isAddedConsultantPosition = remember { mutableFloatStateOf(0f) }

    // Re-runs only when the consultant name changes, not when visibility alone changes.
    LaunchedEffect(state.consultantName) {
        if (state.isConsultantVisible && state.consultantName != null) {
            // Suspends until the card reports a position above 0, then takes that first value;
            // restarting the effect cancels the wait.
            val consultantPosition = snapshotFlow { isAddedConsultantPosition.floatValue }.first { it > 0f }
            // The float offset is rounded to whole pixels, e.g. 1234.6 becomes 1235, because
            // animateScrollTo takes an Int.
            scrollState.animateScrollTo(consultantPosition.roundToInt())
        }
    }

    // The Box lets the floating confirm button sit over the bottom of the scrolling column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        // The loader is added alongside the form, not instead of it, so the form stays composed
        // while the loader is shown.
        if (state.isLoaderVisible) {
            QaLoader()
        }
        // Children are spaced 16 dp apart; each VSpacer below adds to that gap.
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            ProductItemsContent(
                state.productItems,
                state.clickableTitleProductsText,
                state.onTitleTextClick,
                Modifier.background(LocalNewColors.current.surfaceWhite),
            )
            // Without a delivery view model the section is skipped, and its position keeps its
            // last value, or 0 if it was never laid out.
            state.deliveryMethodsViewModel?.let { deliveryMethod ->
                DeliveryMethodContent(
                    deliveryMethod,
                    state.updateSelectedDeliveryType,
                    { section -> state.updateSelectedTabs(section) },
                    state.onButtonChangeAddress,
                    Modifier.onGloballyPositioned { deliveryMethodErrorPosition.floatValue = it.positionInRoot().y },
                )
            }
            // The recipient position is taken in root coordinates, so it changes as the column
            // scrolls.
            RecipientContent(
                state.recipientState,
                Modifier
                    .background(LocalNewColors.current.surfaceWhite)
                    .onGloballyPositioned {
                        recipientErrorPosition.floatValue = it.positionInRoot().y
                    },
            )
            // The payment block and its position tracker exist only when there is at least one
            // payment method.
            if (state.paymentMethods.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .background(LocalNewColors.current.surfaceWhite)
                        .padding(vertical = 16.dp)
                        .onGloballyPositioned {
                            selectPaymentErrorPosition.floatValue = it.positionInRoot().y
                        },
                ) {
                    Text(
                        text = stringResource(R.string.select_payment_section_title),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 8.dp),
                        color = LocalNewColors.current.textPrimary,
                        style = LocalNewTypography.current.title,
                    )
                    // The error message sits between the section title and the list, followed by
                    // 16 dp of space.
                    if (state.isSelectPaymentErrorVisible) {
                        BaseMessage(
                            stringResource(R.string.select_payment_error),
                            Modifier.padding(horizontal = 16.dp),
                        )
                        VSpacer(16.dp)
                    }
                    // Each row gets its own lambda bound to that method, and an 8 dp spacer
                    // follows every row, the last one included.
                    state.paymentMethods.forEach { paymentMethod ->
                        PaymentMethodView(paymentMethod, { state.onPaymentMethodSelected(paymentMethod) })
                        VSpacer(8.dp)
                    }
                }
            }
            VSpacer(16.dp)
            PromocodesContent(state.promoCodeViewState)
            HSpacer(16.dp)
            SpendBonusesContent(state.spendBonusesState)
            // The in-page confirm action calls onApplyOrderClick first and then starts error
            // navigation.
            SummaryContent(
                state.summaryViewModel,
                {
                    state.onApplyOrderClick()
                    // The flags passed here are the ones read in the composition that created this
                    // lambda; errors raised by the click itself reach the scroll through the
                    // LaunchedEffects above once the state recomposes.
                    navigateToNextError(
                        coroutineScope,
                        deliveryMethodErrorVisible,
                        recipientErrorVisible,
                        selectPaymentErrorVisible,
                        deliveryMethodErrorPosition,
                        recipientErrorPosition,
                        selectPaymentErrorPosition,
                        scrollState,
                    )
                },
                Modifier
                    .padding(horizontal = 32.dp)
                    .padding(top = 24.dp)
                    .onGloballyPositioned {
                        // The summary counts as visible once its bottom edge (less 56) is scrolled into the screen
                        val summaryBottom = it.positionInRoot().y + it.size.height - 56
                        // Measured in root pixels: the root y already reflects scrolling, and the
                        // screen height is the lowest visible point. The floating button is hidden only
                        // while this holds, so the two confirm buttons never show at once.
                        summaryVisible.value = screenHeightPx >= summaryBottom
                    },
            )

            // Resources come from the hosting View and are used to resolve the offer string when
            // it is built.
            val resources = LocalView.current.resources
            val offerBuilder = LocalizedAnnotatedStringBuilder(R.string.select_payment_method_offer)
            // A primary-colour span is pushed onto the end of the styles so the link argument can
            // read it back with last().
            offerBuilder.styles.addLast(SpanStyle(color = LocalNewColors.current.textPrimary))
            val offerLink = stringResource(R.string.select_payment_method_offer_link)
            // The link argument takes that primary-colour style, calls onOfferLinkClick when
            // tapped, and shows the text of the link string resource.
            val linkBuilder = LocalizedAnnotatedStringArgumentBuilder(offerBuilder.styles.last())
            linkBuilder.onClick(state.onOfferLinkClick)
            offerBuilder.arguments.add(linkBuilder.build(offerLink))
            // Pops the span pushed above, so offerBuilder.styles holds its earlier contents again
            // when the whole text is built.
            offerBuilder.styles.removeLast()
            val offerText = offerBuilder.build(resources)

            // The offer line uses the caption style in the secondary colour, centred, with 40 dp
            // below it.
            LocalizedClickableText(
                offerText,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 40.dp),
                LocalNewTypography.current.caption.copy(
                    color = LocalNewColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                ),
            )
            // Uses the same condition as the consultant scroll effect, so that effect waits only
            // for a card that is actually composed.
            if (state.isConsultantVisible && state.consultantName != null) {
                Box(
                    modifier = Modifier
                        .background(LocalNewColors.current.surfaceWhite)
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .onGloballyPositioned {
                            // This position is taken relative to the parent column rather than the
                            // root, and the consultant effect uses it directly as the scroll
                            // target.
                            isAddedConsultantPosition.floatValue = it.positionInParent().y
                        },
                ) {
                    BaseCard(
                        Modifier,
                        BaseCardState(
                            state.consultantName,
                            stringResource(R.string.select_delivery_type_consultant),
                            null,
                            true,
                            null,
                            emptyList(),
                            true,
                            state.onAddConsultant,
                        ),
                    )
                }
            }
        }
        // The floating button is shown only while the summary is not visible. It fades and slides
        // by its own full height in from, and out to, the bottom edge.
        AnimatedVisibility(
            visible = !summaryVisible.value,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it },
        ) {
            // The total, subtitle and enabled flag come from the same summary view model as the
            // in-page summary, so both buttons show the same values.
            val summary = state.summaryViewModel
            // Its click handler is built from the same state, scope, flags, positions and scroll
            // state that the in-page summary's lambda uses.
            FloatingConfirmationButton(
                summary.total,
                summary.subtitle,
                summary.isButtonEnabled,
                SelectPaymentMethodScreenReadyStateClosure5x4x1(
                    state,
                    coroutineScope,
                    deliveryMethodErrorVisible,
                    recipientErrorVisible,
                    selectPaymentErrorVisible,
                    deliveryMethodErrorPosition,
                    recipientErrorPosition,
                    selectPaymentErrorPosition,
                    scrollState,
                ),
            )
        }
    }
}

/**
 * Top-level entry point: the top bar stays fixed above a body chosen by the state subtype.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
internal fun SelectPaymentMethodScreen(onCloseClick: () -> Unit, state: PaymentState) {
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalNewColors.current.background),
    ) {
        QaTopAppBar(
            title = {
                Text(stringResource(R.string.select_payment_method_title))
            },
            navigationIcon = {
                QaCloseButton(onClick = onCloseClick)
            },
            actions = {
                if (state is PaymentState.Ready) {
                    // The consultant icon appears only in Ready with a visible consultant, and
                    // tapping it calls the same onAddConsultant as the consultant card.
                    if (state.isConsultantVisible) {
                        IconButton(state.onAddConsultant) {
                            Icon(Icons.Default.Person, contentDescription = null)
                        }
                    }
                }
            },
        )
        // The Loading and Error branches use the shared design-system screens; Error passes on the
        // throwable and the retry callback.
        when (state) {
            is PaymentState.LoadingState -> QaLoadingScreenState()
            is PaymentState.Ready -> ReadyState(state)
            is PaymentState.Error -> QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
        }
    }
}

/**
 * Not a suspending function: it launches work in the given scope and returns at once, so it can be
 * called from a click lambda as well as from inside an effect. Positions arrive as state objects
 * so the launched block reads their values when it runs, while the flags are plain values fixed at
 * the call.
 */
fun navigateToNextError(
    coroutineScope: CoroutineScope,
    deliveryMethodErrorVisible: Boolean,
    recipientErrorVisible: Boolean,
    selectPaymentErrorVisible: Boolean,
    deliveryMethodErrorPosition: MutableFloatState,
    recipientErrorPosition: MutableFloatState,
    selectPaymentErrorPosition: MutableFloatState,
    scrollState: ScrollState,
) {
    // The block is built from the flags, the position states and the scroll state, and it runs in
    // coroutineScope, so cancelling that scope also cancels it.
    coroutineScope.launch(
        block = SelectPaymentMethodScreenReadyStateNavigateToNextErrorClosure(
            deliveryMethodErrorVisible,
            recipientErrorVisible,
            selectPaymentErrorVisible,
            deliveryMethodErrorPosition,
            recipientErrorPosition,
            selectPaymentErrorPosition,
            scrollState,
        ),
    )
}
