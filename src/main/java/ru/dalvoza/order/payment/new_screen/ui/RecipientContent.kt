/*
 * Renders the recipient step from a RecipientState: a title and description, an error line, the
 * user's card with a checkbox for choosing another person, an animated guest card and an optional
 * action button. Every piece of data and every callback is read from state, so clicks only call
 * state's lambdas and the screen changes once state does. Beyond animation state, the composable
 * keeps nothing of its own. Both cards get their description from contactInfo, which drops an
 * empty phone or e-mail so no stray comma appears.
 */
package ru.dalvoza.order.payment.new_screen.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.customer.R
import ru.dalvoza.domain.order.Recipient
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseCard
import ru.pridano.design.compose.designsystem.Card as BaseCardData
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.design.compose.designsystem.QaCheckBox
import ru.pridano.design.compose.designsystem.attentionMessage
import ru.pridano.design.compose.designsystem.errorMessage

// Composable content for recipient section
@Composable
internal fun RecipientContent(
    state: RecipientState,
    modifier: Modifier = Modifier,
) {
    // animateContentSize lets the outer column change its height smoothly when the error line, the
    // guest block or the button comes or goes.
    Column(
        modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(R.string.recipient_title),
                style = LocalNewTypography.current.title,
                color = LocalNewColors.current.textPrimary,
            )

            Text(
                text = stringResource(R.string.recipient_title_description),
                style = LocalNewTypography.current.body,
                color = LocalNewColors.current.textSecondary,
            )
        }

        // The error line is placed between the heading and the cards and is shown only while
        // state.isError is true.
        if (state.isError) {
            errorMessage(
                text = stringResource(R.string.recipient_error),
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // When user is null, neither the user card nor the checkbox is drawn, so this screen
            // offers no way to toggle isGuestSelect. The guest block below is still evaluated on
            // its own.
            state.user?.let { recipient ->
                BaseCard(
                    data = BaseCardData(
                        recipient.name,
                        recipient.contactInfo(),
                        null,
                        true,
                        null,
                        emptyList(),
                        true,
                        state.onUserClick,
                    ),
                )

                // The new checked value from the checkbox is ignored. onGuestStatusClicked must
                // flip isGuestSelect in state, and the box only shows that value.
                QaCheckBox(
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.recipient_another_person),
                    checked = state.isGuestSelect,
                    onCheckedChange = { state.onGuestStatusClicked() },
                )
            }

            // The key reduces the pair to a single boolean. For example, (true, null) and (false,
            // guest) both give false and show nothing, while (true, guest) gives true and brings
            // in the card. Swapping one guest for another while the key stays true starts no
            // transition.
            updateTransition(
                targetState = state.isGuestSelect to state.guest,
                label = "Guest visibility",
            ).AnimatedContent(
                // Animate only when the guest card appears or disappears
                contentKey = { (guestChecked, guest) -> guestChecked && guest != null },
            ) { (guestChecked, guest) ->
                if (guestChecked && guest != null) {
                    // The inner column has no spacing arrangement, which is why VSpacer adds the
                    // 8.dp gap.
                    Column {
                        // Takes the same positional card arguments as the user card, but its click
                        // goes to onGuestClick.
                        BaseCard(
                            data = BaseCardData(
                                guest.name,
                                guest.contactInfo(),
                                null,
                                true,
                                null,
                                emptyList(),
                                true,
                                state.onGuestClick,
                            ),
                        )

                        VSpacer(8.dp)

                        attentionMessage(
                            text = stringResource(R.string.recipient_info),
                        )
                    }
                }
            }
        }

        // The button's label and click handler come from state, and it animates in and out with
        // isButtonActionVisible.
        AnimatedVisibility(
            visible = state.isButtonActionVisible,
        ) {
            BaseButton(
                modifier = Modifier.fillMaxWidth(),
                text = state.buttonActionName,
                style = BaseButtonStyle.FadedStyle,
                iconType = BaseIconType.FirstIconType,
                onClick = state.onButtonActionClick,
            )
        }
    }
}

/** The recipient's phone and e-mail, as the card's description. */
private fun Recipient.contactInfo(): String = listOf(formatPhone(), email).filter { it.isNotEmpty() }.joinToString(", ")
