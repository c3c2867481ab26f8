/*
 * Screen for editing a user's names, gender, birthday and email, acting as the EditProfileUi that
 * EditProfilePresenter drives. onAttach builds the presenter from the profile component's
 * schedulers and four use cases, and onViewCreated wires every field listener before calling
 * presenter.start. The presenter is also asked to show loading in each onStart and to discard
 * changes in each onStop. Names picked on the suggestions screen come back through a listener
 * registered in onCreate and are written straight into the name fields and gender buttons. Results
 * leave the screen as Intent extras, sent either to the target fragment or to the activity, and
 * two bottom-sheet dialogs are tracked by the tags "email_confirmed" and "email_used".
 */
package ru.dalvoza.presentation.profile.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AppCompatActivity as c_2
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.concurrent.atomic.AtomicReference
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.NameSuggestionsFactory as NameSuggestionsRouter
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.dalvoza.di.ProfileComponentHolder
import ru.dalvoza.domain.profile.ChangeEmail
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.GetUserProfile
import ru.dalvoza.domain.profile.UpdateProfile
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.profile.suggestions.PersonGender
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.presentation.base.RememberComponent as RetainedComponent
import ru.dalvoza.presentation.base.consumeDummy
import ru.dalvoza.presentation.base.TitledFragment
import ru.dalvoza.presentation.base.ViewStateSwitcher
import ru.dalvoza.presentation.base.extension.ColorSource
import ru.dalvoza.presentation.base.extension.dp as dpToPx
import ru.dalvoza.presentation.base.extension.getFragmentTintedDrawable
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.model.UserView
import ru.pridano.customer.R

class EditProfileFragment :
    TitledFragment<EditProfileView>(R.layout.fragment_edit_profile),
    EditProfileUi {

    /**
     * Supplies vgContent, the container that the state switcher toggles between loading, content
     * and error.
     */
    private val views by viewBinding(EditProfileFragmentSpecialInlinedViewBindingFragmentClosure2())

    internal val rootViews by viewBinding(EditProfileFragmentSpecialInlinedViewBindingFragmentDefaultClosure())

    /**
     * Resolved through ProfileDependencyResolver; used both to register the result listener in
     * onCreate and to build the suggestions fragment in requestNameSuggestions.
     */
    private val nameSuggestionsRouter: NameSuggestionsRouter by ProfileDependencyResolver

    /**
     * Created in onViewCreated; calling showEmailChangeScreen, showError or closeScreen before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var viewStateSwitcher: ViewStateSwitcher

    /**
     * Bindings split by area: headerViews holds the three name fields, bodyViews the gender
     * buttons and birthday, bottomViews the email and save controls.
     */
    val headerViews by viewBinding(EditProfileFragmentSpecialInlinedViewBindingFragmentClosure4())

    val bodyViews by viewBinding(EditProfileFragmentSpecialInlinedViewBindingFragmentClosure6())

    val bottomViews by viewBinding(EditProfileFragmentSpecialInlinedViewBindingFragmentClosure8())

    /**
     * The presenter is built directly in onAttach rather than injected.
     */
    override val needsInjection: Boolean = false

    override fun onAttach(context: Context) {
        val component = ProfileComponentHolder.get()
        this.consumeDummy(RetainedComponent())
        // Each of the four use cases is built over component.dataComponent.profileDataSource(),
        // and the presenter is assigned before super.onAttach runs.
        presenter = EditProfilePresenter(
            component.appComponent.rxSchedulers(),
            GetUserProfile(component.dataComponent.profileDataSource()),
            GetCurrentUser(component.dataComponent.profileDataSource()),
            UpdateProfile(component.dataComponent.profileDataSource()),
            ChangeEmail(component.dataComponent.profileDataSource())
        )
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists; the callback reads headerViews and
        // bodyViews when a name arrives, so it relies on the view being alive at that moment.
        nameSuggestionsRouter.registerNameSuggestionListener(this) { personName ->
            val name = personName.name
            // The name type picks which single field receives the text, e.g. PATRONYMIC fills
            // etMiddleName only.
            when (personName.type) {
                PersonNameType.SURNAME -> headerViews.etLastName.setText(name)
                PersonNameType.NAME -> headerViews.etName.setText(name)
                PersonNameType.PATRONYMIC -> headerViews.etMiddleName.setText(name)
            }

            // Gender is applied only when it is MALE or FEMALE; any other value leaves the radio
            // buttons as they were.
            when (personName.gender) {
                PersonGender.MALE -> bodyViews.rbMale.isChecked = true
                PersonGender.FEMALE -> bodyViews.rbFemale.isChecked = true
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not just the first, since onStart follows each return to the
        // foreground.
        presenter.showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created first so it is set before any listener below or presenter.start can reach it.
        viewStateSwitcher = ViewStateSwitcherFactory.create(views.vgContent)

        // Looked up by id on the root view; the !! turns a missing view into an exception here.
        val viewRetry = requireView().findViewById<TextView>(R.id.tvRetry)!!
        // Each click listener gets its own AtomicReference starting at 0L, so none shares that
        // state with another.
        viewRetry.setOnClickListener(DebouncedResendClickListener(AtomicReference<Long?>(0L), this))
        bottomViews.btnSave.setOnClickListener(SaveProfileClickListener(AtomicReference<Long?>(0L), this))
        bottomViews.tvSendLinkAgain.setOnClickListener(CheckPasswordClickListener(AtomicReference<Long?>(0L), this))
        // With inputType 0 and both focus flags off, the birthday field opens no keyboard and
        // takes input only through its click listener.
        bodyViews.etBirthday.inputType = 0
        bodyViews.etBirthday.isFocusable = false
        bodyViews.etBirthday.isFocusableInTouchMode = false
        bodyViews.etBirthday.setOnClickListener(BirthDateClickListener(AtomicReference<Long?>(0L), this))
        bottomViews.etEmail.addTextChangedListener(EmailTextWatcher(this))
        val etName = headerViews.etName
        // Each name field gets a touch listener that is given the field itself and this fragment.
        etName.setOnTouchListener(NameFocusTouchListener(etName, this))
        val etLastName = headerViews.etLastName
        etLastName.setOnTouchListener(SurnameFocusTouchListener(etLastName, this))
        val etMiddleName = headerViews.etMiddleName
        etMiddleName.setOnTouchListener(PatronymicFocusTouchListener(etMiddleName, this))
        // Called last, after all listeners are attached.
        presenter.start()
    }

    fun requestNameSuggestions(name: String, personNameType: PersonNameType) {
        // Shown over this screen (modal), which keeps its view: a view made again would load the
        // stored user over the name that the suggestions screen reports back through the listener
        // registered in onCreate.
        findRouter()
            .dispatch(PopToScreen(nameSuggestionsRouter.createNameSuggestionsFragment(name, personNameType).fragmentScreen(), true))
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when another screen covers this one.
        presenter.discardChanges()
    }

    /**
     * Binds the activity's support action bar to this fragment's toolbar; does nothing if the host
     * is not a c_2, and home shows a close icon tinted with appIconColor.
     */
    override fun updateActionBar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.tActionBar)
        val appCompatActivity = activity as? c_2
        if (appCompatActivity != null) {
            appCompatActivity.setSupportActionBar(toolbar)
            val actionBar = appCompatActivity.supportActionBar
            if (actionBar != null) {
                actionBar.setTitle(R.string.profile_title)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeAsUpIndicator(
                    getFragmentTintedDrawable(
                        R.drawable.ic_close,
                        ColorSource.AttrColor(R.attr.appIconColor)
                    )
                )
            }
        }
    }

    /**
     * Inside runWhenActivityResumed it reports to the target fragment, if any, through
     * onActivityResult with RESULT_OK, then exits the screen. enabled adds extra.USER_CHANGED and
     * isMain adds extra.EMAIL_NOT_CONFIRMED; with both false the Intent carries no extras.
     * ExitScreen is dispatched whether or not a target exists.
     */
    override fun setFieldsEnabled(enabled: Boolean, isMain: Boolean) {
        runWhenActivityResumed {
            val route = findRouter()
            val fragment = targetFragment
            if (fragment != null) {
                val intent = Intent()
                if (enabled) {
                    intent.putExtra("extra.USER_CHANGED", true)
                }
                if (isMain) {
                    intent.putExtra("extra.EMAIL_NOT_CONFIRMED", true)
                }
                fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            }
            route.dispatch(ExitScreen)
        }
    }

    /**
     * Resolves a theme attribute to its resource id: colorAccent when enabled, appDefaultTextColor
     * when not. The resend link and the change-email-after group move opposite ways: enabled makes
     * the link active and hides the group.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        val resourceId: Int
        resourceId = if (enabled) {
            val resolveRef = android.util.TypedValue().apply {
                requireContext().theme.resolveAttribute(R.attr.colorAccent, this, true)
            }
            resolveRef.resourceId
        } else {
            val resolveRef = android.util.TypedValue().apply {
                requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, this, true)
            }
            resolveRef.resourceId
        }
        // Uses resourceId, so each attribute must reference a color resource; a literal color in
        // the theme leaves resourceId 0 and getColor throws.
        bottomViews.tvSendLinkAgain.setTextColor(ContextCompat.getColor(requireContext(), resourceId))
        bottomViews.tvSendLinkAgain.isEnabled = enabled
        if (enabled) {
            bottomViews.gChangeEmailAfter.visibility = View.GONE
        } else {
            bottomViews.gChangeEmailAfter.visibility = View.VISIBLE
        }
    }

    override fun showEmailChangeScreen() {
        viewStateSwitcher.showContent()
    }

    /**
     * Sets the result on the host activity, not on a target fragment, with
     * extra.EMAIL_NOT_CONFIRMED; the screen stays open.
     */
    override fun showPasswordError() {
        val intent = Intent()
        intent.putExtra("extra.EMAIL_NOT_CONFIRMED", true)
        requireActivity().setResult(Activity.RESULT_OK, intent)
    }

    override fun showProfile(user: UserView) {
        headerViews.etName.setText(user.firstName)
        headerViews.etLastName.setText(user.lastName)
        headerViews.etMiddleName.setText(user.middleName)
        // Any gender other than MALE, including null, checks rbFemale.
        if (user.gender == User.Gender.MALE) {
            bodyViews.rbMale.isChecked = true
        } else {
            bodyViews.rbFemale.isChecked = true
        }
        val pendingEmail = user.pendingEmail
        // A null or blank pending email falls back to the confirmed one: a pendingEmail of "  "
        // shows user.email.
        val email = if (pendingEmail == null || pendingEmail.isBlank()) {
            user.email
        } else {
            pendingEmail
        }
        bottomViews.etEmail.setText(email)
        val birthday = user.birthday
        // Once a birthday exists it is shown as day, full month name in the default locale, then
        // year, and the field is locked: click listener removed, disabled, background cleared,
        // with taps going to vBirthdayAlreadySet instead.
        if (birthday != null) {
            val formatter = java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy")
            bodyViews.etBirthday.text = formatter.format(birthday)
            bodyViews.etBirthday.setOnClickListener(null)
            bodyViews.etBirthday.isEnabled = false
            bodyViews.etBirthday.background = null
            // Here TypedValue.data is passed as the color itself, unlike setSaveEnabled, which
            // goes through resourceId.
            bodyViews.etBirthday.setTextColor(
                android.util.TypedValue().apply {
                    requireContext().theme.resolveAttribute(R.attr.appDefaultTextColor, this, true)
                }.data
            )
            bodyViews.vBirthdayAlreadySet.setOnClickListener(
                BirthdayRestrictedClickListener(AtomicReference<Long?>(0L), this)
            )
        }
    }

    override fun showError(throwable: Throwable) {
        viewStateSwitcher.showError(throwable)
    }

    override fun showEmail(pendingEmail: String?, shouldRequestConfirmation: Boolean) {
        // When confirmation is needed, the email field gets right padding of dpToPx(116) and the
        // confirm group shows; otherwise padding returns to 0 and both email groups are hidden.
        if (shouldRequestConfirmation) {
            bottomViews.etEmail.setPadding(bottomViews.etEmail.paddingLeft, bottomViews.etEmail.paddingTop, dpToPx(116), bottomViews.etEmail.paddingBottom)
            // A non-blank pendingEmail appends a second sentence naming it; null or blank gives
            // only the confirm-by-link text.
            bottomViews.tvConfirmEmail.text = if (pendingEmail != null && !pendingEmail.isBlank()) {
                buildString {
                    append(getString(R.string.edit_profile_confirm_email_via_link))
                    append(". ")
                    append(getString(R.string.edit_profile_used_previous_email, pendingEmail))
                }
            } else {
                getString(R.string.edit_profile_confirm_email_via_link)
            }
            bottomViews.gConfirmEmail.visibility = View.VISIBLE
        } else {
            bottomViews.etEmail.setPadding(bottomViews.etEmail.paddingLeft, bottomViews.etEmail.paddingTop, 0, bottomViews.etEmail.paddingBottom)
            bottomViews.gConfirmEmail.visibility = View.GONE
            bottomViews.gChangeEmailAfter.visibility = View.GONE
        }
    }

    /**
     * Shows a single-button warning that the email is already used, tagged email_used and
     * targeting this fragment with request code 100, the code onActivityResult checks.
     */
    override fun showSaveSuccess() {
        runWhenActivityResumed {
            val fragment = AlertBottomSheetFragment()
            AlertBottomSheetFragment.setTitle(fragment, getString(R.string.dialog_warning))
            AlertBottomSheetFragment.setMessage(fragment, getString(R.string.edit_profile_email_already_used))
            AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_ok))
            AlertBottomSheetFragment.setSingleButton(fragment)
            fragment.setTargetFragment(this, 100)
            fragment.show(parentFragmentManager, "email_used")
        }
    }

    /**
     * Example: 125 seconds gives minutes 2 and "2:05" in edit_profile_minutes; 45 seconds gives
     * minutes 0 and edit_profile_seconds with 45. Negative input also gives minutes of 0 or less
     * and takes the seconds branch.
     */
    override fun showTimer(seconds: Long) {
        bottomViews.gChangeEmailAfter.visibility = View.VISIBLE
        val minutes = seconds / 60
        val text = if (minutes > 0L) {
            getString(R.string.edit_profile_minutes, String.format("%d:%02d", minutes, seconds % 60))
        } else {
            getString(R.string.edit_profile_seconds, seconds)
        }
        bottomViews.tvChangeEmailAfter.text = getString(R.string.edit_profile_request_change_email_link_after, text)
    }

    /**
     * Shows the email-changed dialog under tag email_confirmed; unlike the email_used dialog it
     * sets no target fragment or request code.
     */
    override fun hideLoading() {
        runWhenActivityResumed {
            val fragment = AlertBottomSheetFragment()
            AlertBottomSheetFragment.setTitle(fragment, getString(R.string.edit_profile_email_changed))
            AlertBottomSheetFragment.setMessage(fragment, getString(R.string.edit_profile_email_with_code_sent))
            AlertBottomSheetFragment.setPositiveButtonText(fragment, getString(R.string.dialog_ok))
            AlertBottomSheetFragment.setSingleButton(fragment)
            fragment.show(parentFragmentManager, "email_confirmed")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only on restore from saved state are both tagged dialogs in the parent FragmentManager
        // dismissed; a tag that finds nothing, or a fragment that is not a DialogFragment, is
        // skipped.
        if (savedInstanceState == null) {
            return
        }
        val emailConfirmedDialog = parentFragmentManager.findFragmentByTag("email_confirmed")
        if (emailConfirmedDialog is DialogFragment) {
            emailConfirmedDialog.dismiss()
        }
        val emailUsedDialog = parentFragmentManager.findFragmentByTag("email_used")
        if (emailUsedDialog is DialogFragment) {
            emailUsedDialog.dismiss()
        }
    }

    override fun closeScreen() {
        // Only switches the state view to loading; it does not leave the screen.
        viewStateSwitcher.showLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Acts only on RESULT_OK with request code 100, the code set in showSaveSuccess; the email
        // field then takes focus through a call posted on its queue with a 450 ms delay.
        if (requestCode == 100) {
            val emailView = bottomViews.etEmail
            emailView.postDelayed({ emailView.requestFocus() }, 450)
        }
    }

    companion object

}
