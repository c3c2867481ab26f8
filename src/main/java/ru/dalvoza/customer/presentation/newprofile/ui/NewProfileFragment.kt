/*
 * Hosts the new profile screen in a Compose fragment. Content renders the view model's screen
 * state and collects its one-shot outputs, turning each into a dialog, a navigation command or a
 * window flag change. Dialog results come back through a listener registered in onCreate, and the
 * edit-profile result comes back through onActivityResult; both call into the view model. Whenever
 * the fragment resumes visible or is unhidden, it calls viewModel.onRetryClick.
 */
package ru.dalvoza.customer.presentation.newprofile.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState

import app.di7.ComponentHolder

import kotlinx.coroutines.flow.collectLatest

import appinfo.isInternalBuild

import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.createNavigator
import app.navigation.fragmentScreen
import app.navigation.startFlagged

import logging.ErrorReporter

import ru.dalvoza.LoyaltyFragmentFactory as LoyaltyRouter
import ru.dalvoza.ProfileRouter
import ru.dalvoza.customer.presentation.newprofile.bonuscard.NewBonusCardBottomSheetFragment
import ru.dalvoza.customer.presentation.newprofile.di.NewProfileInjector
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.navgroup.EmployeeActionHandler as NavEntryNavigator
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.extension.hideKeyboard
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withNegativeText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withTitle
import ru.dalvoza.presentation.design.dialog.setResultKey
import ru.dalvoza.presentation.design.dialog.setResultListener
import ru.dalvoza.presentation.dev.ServerUrlActivity

import ru.pridano.customer.R

class NewProfileFragment : ComposeFragment() {

	/**
	 * Built on first access from the injector's contract with this fragment's componentContext;
	 * later reads reuse that same instance.
	 */
	private val viewModel: NewProfileViewModel by lazy {
		NewProfileInjector.component.value.provideContract().create(componentContext)
	}

	/**
	 * Each read of these three delegated properties calls the provider's getValue, which queries
	 * the service locator again; nothing is cached in the fragment.
	 */
	private val navEntryNavigator: NavEntryNavigator by NavEntryNavigatorProvider
	private val profileRouter: ProfileRouter by ProfileRouterProvider
	private val loyaltyRouter: LoyaltyRouter by LoyaltyRouterProvider

	@Composable
	override fun Content() {
		val screenState by viewModel.screenStates.subscribeAsState()
		// Keyed on viewModel, so collection starts once and restarts only if that instance
		// changes; collectLatest cancels a previous output's handling if it is still suspended
		// when a new output arrives.
		LaunchedEffect(viewModel) {
			viewModel.outputs
				.collectLatest { output ->
					runCatching {
						when (output) {
							NewProfileViewModel.Output.Back -> {
								// This dialog and the Support one share
								// KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT, so a positive answer to
								// either reaches the single listener set in onCreate.
								AlertBottomSheetFragment().apply {
									withTitle(this@NewProfileFragment.getString(R.string.profile_logout_error))
									withMessage(this@NewProfileFragment.getString(R.string.profile_logout_network_error))
									withPositiveText(this@NewProfileFragment.getString(R.string.profile_retry))
									withNegativeText(this@NewProfileFragment.getString(R.string.dialog_cancel))
									isCancelable = true
									setResultKey(KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT)
								}.show(parentFragmentManager, null)
							}

							is NewProfileViewModel.Output.Dismiss -> {
								// Reads the card number from the current state. If that state is
								// not ScreenState.Ready or bonusCardVm is null, the cast or !!
								// throws, and runCatching reports the exception instead of showing
								// the sheet.
								NewBonusCardBottomSheetFragment.create(
									bonusCardNumber = (viewModel.screenStates.value as ScreenState.Ready).bonusCardVm!!.cardNumber
								).show(parentFragmentManager, null)
							}

							is NewProfileViewModel.Output.OpenWebView ->
								navEntryNavigator.handle(
									context = requireContext(),
									navigator = findRouter(),
									entry = output.profileGroup,
									employeeId = output.serverUrl,
									deliveryOption = output.webViewAuthType
								)

							// Opens the profile editing screen (the router shows PopToScreen's screen);
							// REQUEST_CODE ties the result back to onActivityResult.
							NewProfileViewModel.Output.Refresh -> {
								findRouter().dispatch(
									PopToScreen(
										screen = profileRouter.editProfileFragment().fragmentScreen().createNavigator(
											this@NewProfileFragment,
											REQUEST_CODE
										),
										inclusive = false
									)
								)
							}

							NewProfileViewModel.Output.Brightness -> {
								requireActivity().hideKeyboard()

								// Toggles the keep-screen-on flag of the activity window
								requireActivity().window?.let { window ->
									val keepScreenFlag =
										WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
									// Example: when the flags lack FLAG_KEEP_SCREEN_ON, the masked
									// value is 0, so the flag is added; the next Brightness output
									// finds it set and clears it. Null attributes give null, which
									// is not 0, so the clear branch runs.
									if (window.attributes?.flags?.and(keepScreenFlag) == 0) {
										window.addFlags(keepScreenFlag)
									} else {
										window.clearFlags(keepScreenFlag)
									}
								}
							}

							NewProfileViewModel.Output.LoyaltyProgram ->
								loyaltyRouter.createLoyaltyFragment().fragmentScreen().startFlagged(
									false,
									findRouter()
								)

							NewProfileViewModel.Output.Support -> {
								AlertBottomSheetFragment().apply {
									withTitle(this@NewProfileFragment.getString(R.string.logout_title))
									withMessage(this@NewProfileFragment.getString(R.string.logout_text))
									withPositiveText(this@NewProfileFragment.getString(R.string.dialog_yes))
									withNegativeText(this@NewProfileFragment.getString(R.string.dialog_no))
									isCancelable = true
									setResultKey(KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT)
								}.show(parentFragmentManager, null)
							}

							NewProfileViewModel.Output.Close -> {
								findRouter().dispatch(ExitScreen)
							}
						}
					}.onFailure {
						// Any exception thrown while handling one output goes to ErrorReporter,
						// and collection continues with the next output.
						ErrorReporter.instance.d(it)
					}
				}
		}
		Box {
			NewProfileScreen(screenState)

			// Invisible tap area in the bottom corner that opens the server URL screen
			if (remember { ComponentHolder.component.database().isInternalBuild }) {
				// Declared after NewProfileScreen inside the Box, this 56 dp box is drawn above
				// the screen at its bottom-end corner and receives taps there.
				Box(
					modifier = Modifier
						.size(56.dp)
						.align(alignment = Alignment.BottomEnd)
						.clickable {
							startActivity(ServerUrlActivity.IntentFactory.createIntent(requireContext()))
						}
				)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any result other than RESULT_OK is ignored, whatever the request code.
		if (resultCode != Activity.RESULT_OK) return
		// REQUEST_CODE matches the navigator created in the Refresh branch, so only an OK result
		// from that screen calls onBrightness.
		if (requestCode == REQUEST_CODE) {
			viewModel.onBrightness()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered in onCreate, before Content can show either dialog. Only OK calls
		// onLoyaltyProgram; any other ControlResult does nothing.
		AlertBottomSheetFragment.setResultListener(
			fragment = this,
			resultKey = KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT
		) { controlResult ->
			when (controlResult) {
				AlertBottomSheetFragment.ControlResult.OK ->
					viewModel.onLoyaltyProgram()

				else -> Unit
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// Skipped while hidden. onHiddenChanged covers becoming visible through show/hide, where
		// onResume is not called again.
		if (!isHidden) {
			viewModel.onRetryClick()
		}
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)

		if (!hidden) {
			viewModel.onRetryClick()
		}
	}

	companion object {
		/**
		 * Shared by the Refresh navigation and the check in onActivityResult.
		 */
		private const val REQUEST_CODE = 1100
		private const val KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT = "KEY_RESULT_ARE_YOU_SURE_WANT_TO_LOGOUT"
	}
}
