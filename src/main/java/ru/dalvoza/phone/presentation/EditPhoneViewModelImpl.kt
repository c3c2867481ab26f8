/*
 * Drives the phone-entry screen on top of an EditPhoneStore kept in the InstanceKeeper.
 * loadContacts reads the device contacts and hands them to the store as ContactsLoaded. Each store
 * state is mapped to a ScreenState, and Ready filters, sorts and may extend the contacts by the
 * typed text. Choosing an entry either emits SelectedContact on labels() or writes that phone back
 * into the store as search text. Back presses also travel as labels rather than as store intents.
 */
package ru.dalvoza.phone.presentation

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.plus
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import mvi.asValue
import ru.dalvoza.phone.domain.EditPhoneStore
import ru.dalvoza.phone.domain.EditPhoneStoreFactory
import ru.dalvoza.phone.domain.EditPhoneStoreFactoryCreateClosure
import ru.pridano.design.compose.designsystem.BaseContactState
import ru.pridano.design.compose.designsystem.InputState
import ru.dalvoza.design.MoneyFormatter
import utils.digitsOnly

/**
 * The phone and the instanceKeeper come from Factory at creation time, and the other two arguments
 * are injected.
 */
class EditPhoneViewModelImpl @AssistedInject constructor(
    private val storeFactory: EditPhoneStoreFactory.Factory,
    private val resourceManager: ResourceManager,
    @Assisted private val phone: String,
    @Assisted instanceKeeper: InstanceKeeper
): EditPhoneViewModel {

    @AssistedFactory
    interface Factory {
        fun create(phone: String, instanceKeeper: InstanceKeeper): EditPhoneViewModelImpl
    }

    /**
     * getStore returns the store this InstanceKeeper already holds, or builds one from the lambda,
     * so the phone argument only affects the first build.
     */
    private val store = instanceKeeper.getStore<EditPhoneStore> {
        EditPhoneStoreFactoryCreateClosure(
            storeFactory.create(phone)
        )
    }

    /**
     * Holds local one-off events. With no collector an event is dropped, since nothing is
     * replayed. The single extra slot lets tryEmit from plain callbacks succeed while a collector
     * is busy.
     */
    private val intents = MutableSharedFlow<EditPhoneViewModel.EditPhoneIntent>(extraBufferCapacity = 1)

    /**
     * Collectors of labels() see the store labels and these intents in one stream typed as Any.
     */
    private val labelsFlow = merge(
        store.labels.onEach {
            when (it) {
                is EditPhoneStore.Label.Error -> {
                }
                EditPhoneStore.Label.ContactsLoadError -> TODO()
            }
        },
        intents
    )

    override fun labels(): Flow<Any> {
        return labelsFlow
    }

    /**
     * Runs both queries on the calling thread and needs the contacts read permission, or the
     * provider throws SecurityException.
     */
    override fun loadContacts() {
        val appContext = resourceManager.context
        val contentResolver: ContentResolver = appContext.contentResolver
        val contactsList = mutableListOf<BaseContactState>()

        val projection = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI
        )

        val cursor: Cursor? =
            contentResolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null)

        // A null cursor skips the loop, so the store still gets an empty list.
        cursor?.use {
            val idIndex = it.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
            val displayNameIndex =
                it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
            val photoUriIndex = it.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI)

            while (it.moveToNext()) {
                val contactId = it.getString(idIndex)
                val name = it.getString(displayNameIndex)
                val photoUri = it.getString(photoUriIndex)

                // Makes one extra query per contact, selecting its phone rows by CONTACT_ID, so
                // the cost grows with the contact count.
                val phoneCursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                    arrayOf(contactId),
                    null
                )

                phoneCursor?.use { cursorPhones ->
                    val phoneIndex =
                        cursorPhones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)

                    // Each number becomes its own entry, so a contact with two numbers yields two
                    // entries with the same id, name and photo.
                    while (cursorPhones.moveToNext()) {
                        val phone = cursorPhones.getString(phoneIndex)
                        contactsList.add(
                            BaseContactState(
                                id = contactId,
                                name = name,
                                image = photoUri,
                                phone = phone
                            )
                        )
                    }
                }
            }
        }

        // Keeps the first of any entries that are equal under BaseContactState.equals.
        val uniqueContacts = contactsList
            .distinct()
            .toPersistentList()

        store.accept(EditPhoneStore.Intent.ContactsLoaded(uniqueContacts))
    }

    override fun onBackPressed() {
        // The host handles back through labels(). It never reaches the store, and a failed tryEmit
        // is ignored.
        intents.tryEmit(EditPhoneViewModel.EditPhoneIntent.BackPressed)
    }

    /**
     * The mapping runs anew for each store state, so the filtered list and Ready's lambdas are
     * rebuilt on every edit of the text.
     */
    private val screenStateValue = store
        .asValue()
        .map { screenState ->
            when (screenState) {
                is EditPhoneStore.State.Error -> {
                    ScreenState.Error(screenState.error, ::onRetryClick)
                }
                is EditPhoneStore.State.Loading -> {
                    ScreenState.Loading
                }
                is EditPhoneStore.State.Ready -> {
                    // Every edit of the field sends ChangePhoneOrName, which leads to a new state
                    // and another pass of this mapping.
                    ScreenState.Ready(
                        phoneTextFieldState = InputState(
                            initialText = screenState.phoneOrName,
                            onValueChange = { phoneOrName ->
                                store.accept(EditPhoneStore.Intent.ChangePhoneOrName(phoneOrName))
                            },
                        ),
                        contacts = screenState.contacts
                            .filter {
                                // Both sides keep only letters and digits before a
                                // case-insensitive contains. Typing "+7 (912)" searches for
                                // "7912", which does not match a stored "8 912 ..." number. Empty
                                // text matches every contact, and a null name never matches.
                                val text = screenState.phoneOrName.filterAlphanumeric()
                                it.phone.filterAlphanumeric().contains(text, ignoreCase = true) ||
                                    it.name?.filterAlphanumeric()?.contains(text, ignoreCase = true) == true
                            }
                            .sortedWith(DisplayNameComparator())
                            .toPersistentList()
                            .let {
                                // A typed number is offered as an extra entry of its own
                                if (screenState.phoneOrName.any { char -> char.isDigit() }) {
                                    val digits = screenState.phoneOrName.digitsOnly()
                                    val formattedPhone = MoneyFormatter.applyMask(digits)
                                    // The typed number is added after sorting, so it is always the
                                    // last entry. Its id "-1" and its null name set it apart from
                                    // the loaded contacts.
                                    it.plus(
                                        BaseContactState(
                                            id = "-1",
                                            name = null,
                                            image = null,
                                            phone = formattedPhone
                                        )
                                    )
                                } else {
                                    it
                                }
                            },
                        onSelectContact = {
                            // A leading 8 of an 11-digit number becomes 7
                            val selectedDigits = it.phone.digitsOnly()
                            val phone = if (selectedDigits.length == 11 && selectedDigits.startsWith("8")) {
                                "7${selectedDigits.substring(1)}"
                            } else {
                                // For example, "8 (912) 345-67-89" has the digits "89123456789",
                                // which are 11 long and start with 8, so "79123456789" is masked.
                                // Any other entry passes its phone text to the mask unchanged.
                                it.phone
                            }
                            val formatedPhone = MoneyFormatter.applyMask(phone)

                            if (formatedPhone.digitsOnly().length == 11) {
                                // A masked result goes out as a label for the host only when it
                                // holds exactly 11 digits.
                                intents.tryEmit(
                                    EditPhoneViewModel.EditPhoneIntent.SelectedContact(formatedPhone)
                                )
                            } else {
                                // Otherwise the entry's raw phone text replaces the search text,
                                // and the list narrows to it.
                                store.accept(EditPhoneStore.Intent.ChangePhoneOrName(it.phone))
                            }
                        }
                    )
                }
            }
        }

    override fun screenStates() = screenStateValue

    private fun onRetryClick() {
        store.accept(EditPhoneStore.Intent.Retry)
    }

}
