/*
 * Drives a profile edit screen. start loads the current user into currentUser and shows it. When
 * an email change is pending, it fetches a timeout and runs a one-second countdown that keeps
 * saving disabled until it ends. saveProfile updates the profile, then sends an email change only
 * if the entered address differs, and reports to the view which parts changed. checkPassword sends
 * the change directly and restarts the countdown, while onEmailChanged stops or restarts it as the
 * field matches the pending address.
 */
package ru.dalvoza.presentation.profile.edit

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.time.LocalDate
import java.util.concurrent.TimeUnit

import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder as NoParams
import ru.dalvoza.domain.profile.ChangeEmail
import ru.dalvoza.domain.profile.EmailAlreadyUsedException
import ru.dalvoza.domain.profile.GetCurrentUser
import ru.dalvoza.domain.profile.GetUserProfile
import ru.dalvoza.domain.profile.UpdateProfile
import ru.dalvoza.domain.profile.User
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.UserView
import ru.dalvoza.presentation.model.toUserView

/**
 * Presents profile editing. Providing two functionalities:
 * - Editing Name, Middle Name, Last Name, Gender, Birth Date
 * - Changing email address
 */
class EditProfilePresenter(
    private val rxSchedulers: RxSchedulers,
    private val getChangeEmailTimeout: GetUserProfile,
    private val getUser: GetCurrentUser,
    private val setUserData: UpdateProfile,
    private val changeEmail: ChangeEmail
) : BasePresenter2<EditProfileUi>(), EditProfileView {

    /**
     * Null until the user picks a date; any non-null value is sent with the update and counts as a
     * profile change, even if it equals the stored date.
     */
    private var birthDate: LocalDate? = null

    // Set once a change email request has succeeded
    private var emailChanged: Boolean = false

    /**
     * Set only when requestEmailCode succeeds; showLoading and onEmailChanged check it first,
     * while saveProfile and checkPassword read it directly and so expect the user to be loaded.
     */
    private lateinit var currentUser: UserView

    private var timerObserver: Disposable? = null
    /**
     * True while the loaded user has no pending email, and also before any user is loaded.
     */
    private var emailEmpty = true

    private fun processError(e: Throwable) {
        // An already-used address is shown as the email change screen plus a save success message
        // rather than as an error; every other failure goes to showError.
        when (e) {
            is EmailAlreadyUsedException -> {
                view.showEmailChangeScreen()
                view.showSaveSuccess()
            }
            else -> view.showError(e)
        }
    }

    /**
     * Requests the change email timeout and starts the timer with it.
     */
    override fun showLoading() {
        if (!::currentUser.isInitialized) {
            return
        }
        // Waits synchronously for the timeout and uses its id as the countdown length in seconds.
        val timeout = getChangeEmailTimeout.execute(NoParams).blockingGet()
        startChangeEmailTimer(timeout.id)
    }

    override fun saveProfile(
        firstName: String,
        lastName: String,
        middleName: String,
        email: String,
        gender: User.Gender
    ) {
        view.closeScreen()
        // The email step runs only after the profile update succeeds, and a failure in either step
        // reaches processError.
        setUserData.execute(
            UpdateProfile.Params(
                firstName,
                lastName,
                middleName,
                birthDate,
                gender
            )
        ).flatMap {
            // Compares against the address the field was filled with (the pending one, else the
            // confirmed one), so an unchanged address sends no change request.
            val emailChangeRequired = (currentUser.pendingEmail.takeUnless { it.isNullOrBlank() } ?: currentUser.email) != email

            (if (emailChangeRequired) {
                changeEmail.execute(ChangeEmail.Params(email))
                    .doOnSuccess {
                        emailChanged = true
                    }
                    .map { emailChangeRequired || emailChanged }
            } else {
                Single.just(emailChanged)
            }).map {
                // First flag: a name or gender field differs or a birth date was picked; second:
                // whether an email change was sent. Example: editing only the last name and
                // leaving the email unchanged gives (true, false).
                Pair(
                    currentUser.firstName != firstName
                        || currentUser.middleName != middleName
                        || currentUser.lastName != lastName
                        || currentUser.gender != gender
                        || birthDate != null, emailChangeRequired
                )
            }
        }.subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({ data -> view.setFieldsEnabled(data.first, data.second) }, ::processError)
            .also { disposables += it }
    }

    /**
     * Stops only the countdown; the save button and fields keep whatever state they had.
     */
    override fun discardChanges() {
        timerObserver?.dispose()
    }

    private fun startChangeEmailTimer(timeout: Long) {
        // Stops any earlier countdown so that a single timer drives the view.
        discardChanges()

        view.setSaveEnabled(false)
        view.showTimer(timeout)

        // Ticks once a second until the timeout is reached
        timerObserver = Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                .takeUntil { it == timeout }
                .map(EditProfilePresenterStartChangeEmailTimerClosure2(timeout)::invoke)
                .observeOn(rxSchedulers.ui())
                .subscribe {
                    // interval emits 0, 1, 2 and so on, and takeUntil passes the tick equal to
                    // timeout before completing. Each tick is mapped by the closure; a mapped
                    // value of zero or less re-enables saving instead of being shown.
                    if (it > 0) {
                        view.showTimer(it)
                    } else {
                        view.setSaveEnabled(true)
                    }
                }.also { disposables += it }
    }

    override fun requestEmailCode() {
        view.closeScreen()
        // doAfterSuccess runs after the subscriber below, so the email change screen appears once
        // the user is stored and shown.
        getUser.createSingle()
                .map(User::toUserView)
                .observeOn(rxSchedulers.ui())
                .doAfterSuccess { view.showEmailChangeScreen() }
                .subscribe(
                        { it ->
                            currentUser = it

                            view.showProfile(it)
                            // A null or blank pending email means no change is in progress, so the
                            // flag passed to showEmail here is true only when one is pending.
                            emailEmpty = it.pendingEmail.isNullOrBlank()
                            view.showEmail(it.email, !emailEmpty)

                            // A pending email change has a running timeout
                            if (!emailEmpty) {
                                showLoading()
                            }
                        },
                        ::processError
                ).also { disposables += it }
    }

    override fun checkPassword(email: String) {
        view.closeScreen()
        // doOnSuccess sets emailChanged before the subscriber runs, and doAfterSuccess shows the
        // email change screen after it.
        changeEmail.execute(ChangeEmail.Params(email))
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .doOnSuccess {
                    emailChanged = true
                }
                .doAfterSuccess {
                    view.showEmailChangeScreen()
                }
                .subscribe(
                        {
                            view.showPasswordError()
                            view.showEmail(currentUser.email, true)
                            view.hideLoading()

                            // The response id is used as the countdown length, as in showLoading.
                            startChangeEmailTimer(it.id)
                        },
                        ::processError
                ).also { disposables += it }
    }

    override fun start() {
        // Loading the user comes first; onEmailChanged and showLoading do nothing until it has
        // succeeded.
        requestEmailCode()
    }

    override fun onEmailChanged(email: String) {
        if (!::currentUser.isInitialized) {
            return
        }

        // Example: with pending "b@x", typing "b@" stops the countdown and passes false; typing
        // "b@x" again fetches a fresh timeout and restarts it.
        if (emailEmpty) {
            view.showEmail(currentUser.email, false)
            discardChanges()
        } else {
            val changeEmailEnabled = currentUser.pendingEmail == email
            if (changeEmailEnabled) {
                showLoading()
            } else {
                discardChanges()
            }

            view.showEmail(currentUser.email, changeEmailEnabled)
        }
    }

    override fun onBirthDateChanged(date: LocalDate) {
        // Only stored here; it reaches the server with the next saveProfile.
        birthDate = date
    }
}
