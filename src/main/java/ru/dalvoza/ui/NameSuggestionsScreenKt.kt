/*
 * Renders a full-screen picker of name suggestions: a top bar with close and refresh actions sits
 * above a body picked by the screen state's variant. In the Ready variant, a text field sits above
 * a lazy list of tappable cards, one per suggested person, and a tap hands that person to the
 * state's selection callback. One remembered focus requester, the ambient focus manager and the
 * keyboard controller are shared by the cards' click handler and a one-time launch effect.
 */
package ru.dalvoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.NameSuggestionsScreenState
import ru.dalvoza.presentation.ui.LocalNewColors as LocalQaNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography as LocalQaNewTypography
import ru.pridano.design.compose.QaCloseButton
import ru.pridano.design.compose.QaErrorScreenState
import ru.pridano.design.compose.QaLoadingScreenState
import ru.pridano.design.compose.VSpacer
import ru.pridano.design.compose.designsystem.BaseTextField
import ru.pridano.design.compose.designsystem.BaseTopAppBar

/**
 * The opt-in is needed because the clickable Surface overload is experimental in Material; the
 * text fills the surface and gets 10dp vertical padding.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun Card(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
  // The caller's modifier goes on the Surface, not the text, so it sizes the whole tappable area.
  Surface(onClick = onClick, modifier = modifier) {
    Text(
      text = text,
      modifier = Modifier.padding(vertical = 10.dp).fillMaxSize(),
      style = LocalQaNewTypography.current.body,
      color = LocalQaNewColors.current.textPrimary
    )
  }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
public fun NameSuggestionsScreen(
  title: String,
  state: NameSuggestionsScreenState,
  onCloseClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The caller's modifier comes first, so the fill and background are added after whatever the
  // caller set.
  Column(modifier = modifier.fillMaxSize().background(LocalQaNewColors.current.backgroundPrimary)) {
    BaseTopAppBar(
      title = { Text(title) },
      navigationIcon = { QaCloseButton(onClick = onCloseClick) },
      actions = {
        IconButton(onClick = NameSuggestionsScreenNameSuggestionsScreenClosure1x3x1(state)) {
          // With a null content description, accessibility services get no label for the refresh
          // button.
          Icon(Icons.Filled.Refresh, contentDescription = null)
        }
      }
    )
    // The top bar stays above every variant, so close and refresh work during loading and error
    // too.
    when (state) {
      is NameSuggestionsScreenState.Loading -> {
        QaLoadingScreenState()
      }
      is NameSuggestionsScreenState.Ready -> {
        ReadyState(state)
      }
      is NameSuggestionsScreenState.Error -> {
        // Retry here calls the state's own callback, separate from the top-bar refresh.
        QaErrorScreenState(throwable = state.error, onRetryClick = state.onRetryClick)
      }
    }
  }
}

@Composable
public fun ReadyState(state: NameSuggestionsScreenState.Ready, modifier: Modifier = Modifier) {
  // Remembering keeps one requester across recompositions, so the launch effect targets the same
  // one attached to the field.
  val focusRequester = remember { FocusRequester() }
  val keyboardController = LocalSoftwareKeyboardController.current
  val focusManager = LocalFocusManager.current
  Box(modifier = modifier.padding(16.dp)) {
    Column {
      BaseTextField(Modifier.fillMaxWidth().focusRequester(focusRequester), state.textFieldState, state.labelTextField)
      VSpacer(16.dp)
      LazyColumn {
        // Reading the list once makes key, content type and item content index the same list; an
        // empty list shows no rows.
        val suggestions = state.nameSuggestions
        items(
          count = suggestions.size,
          key = NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x2(suggestions, NameSuggestionsScreenReadyStateClosure1x1x1x1),
          contentType = NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x3(suggestions, NameSuggestionsScreenReadyStateInvokeInlinedItemsDefaultClosure1x1x1x1),
          itemContent = { index ->
            val person = suggestions[index]
            // Selecting a person runs the callback first, then clears focus and hides the keyboard.
            Card(person.name, {
              state.onSelectPerson(person)
              // Passing false asks for focus to be cleared without forcing it.
              focusManager.clearFocus(false)
              keyboardController?.hide()
            })
          }
        )
      }
    }
  }
  // Focus the field and bring up the keyboard while nothing has been typed yet
  LaunchedEffect(Unit) {
    // With a Unit key this runs only when ReadyState first enters composition, after the field has
    // its requester, so clearing the text later does not refocus it.
    if (state.textFieldState.text.value.isEmpty()) {
      focusRequester.requestFocus()
      keyboardController?.show()
    }
  }
}
