package ru.dalvoza.data.registration

import android.content.Context
import application.ApplicationInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.sync.Mutex
import logging.ErrorLogger
import org.threeten.bp.ZonedDateTime
import app.platform.PlatformServicesProvider
import ru.dalvoza.core.buildvars.PublishMarketType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.storage.ObjectPref
import ru.dalvoza.domain.DateFormats
import ru.dalvoza.domain.registration.Attribution
import ru.dalvoza.domain.registration.AttributionType
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.platform.PlatformServicesType
import rxextensions.shareReplay

class DeviceRegistrationRepository(
  private val applicationInfo: ApplicationInfo,
  private val context: Context,
  private val network: Network,
  private val deviceRegistrationApi: FcmDevicesApi,
  private val deviceRegistrationStorage: DeviceRegistrationStorage,
  private val schedulers: RxSchedulers,
  private val dispatchers: CoroutineDispatchers,
  private val platformServicesTypeSource: PlatformServicesProvider,
  keyValueStorage: KeyValueStorage
) : DeviceRegistrationDataSource {

  private val logger by lazy { ErrorLogger() }

  private var attributionsKeyValue: List<AttributionKeyValue> by ObjectPref(
    keyValueStorage = keyValueStorage,
    container = DeviceRegistrationRepositorySpecialInlinedObjectPrefClosure(),
    key = "apps_flyer_data",
    defaultValue = mutableListOf()
  )

  private var installReferrerHandled: Boolean by keyValueStorage.getBoolPref(KEY_INSTALL_REFERRER_HANDLED, false)

  private val singleThreadDispatcher = Executors.newSingleThreadExecutor()
      .asCoroutineDispatcher()

  private val mutex = Mutex()

  private val subscribeToDeviceRegistrationId by lazy {
    // hide() keeps callers from casting back to the storage subject; shareReplay makes every
    // subscriber share one upstream mapping and receive the latest result.
    deviceRegistrationStorage.deviceRegistrationIdSubject
      .hide()
      .flatMapSingle(DeviceRegistrationRepositorySubscribeToDeviceRegistrationIdClosure2x1(this))
      .shareReplay()
  }

  override fun maybeRegisterDevice(): Single<Boolean> {
    // Registration runs on a private single-thread dispatcher, so concurrent calls execute one at
    // a time instead of interleaving their storage writes.
    return rxSingle(singleThreadDispatcher, DeviceRegistrationRepositoryMaybeRegisterDeviceClosure(this))
  }

  override fun getDeviceRegistrationIdentifiers() =
    rxSingle(dispatchers.io, DeviceRegistrationRepositoryGetDeviceRegistrationIdentifiersClosure(this))

  override fun getDeviceId(): String = deviceRegistrationStorage.getDalvozaClientId().orEmpty()

  override fun bindPushToken(token: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.storeToken(token) }
  }

  override fun bindAdvertisingId(id: String?, limitAdTracking: Boolean): Completable {
    return Completable.fromAction {
      deviceRegistrationStorage.storeAdId(id, limitAdTracking)
    }
  }

  override fun bindAppsFlyerId(appsflyerId: String): Completable {
    return Completable.fromAction { deviceRegistrationStorage.storeAppsFlyerId(appsflyerId) }
  }

  override fun unbindPushToken(token: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.removeToken(token) }
  }

  override fun unbindAdvertisingId(id: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.removeAdId(id) }
  }

  override fun bindDeviceToken(token: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.storeDeviceToken(token) }
  }

  override fun clearRegistration(): Completable {
    return Completable.fromAction {
      deviceRegistrationStorage.clearRegistration()

      // Clearing the registration alone leaves the push token in place, so it is overwritten with
      // an empty string right after; storeToken accepts a nullable token, so "" is stored
      // deliberately rather than null.
      deviceRegistrationStorage.storeToken(token = "")
    }
  }

  override fun getNotificationsSentStatus(): Single<Boolean> {
    return maybeRegisting()
      .onErrorReturn { false }
  }

  override fun bindRegistrationToUser(): Completable {
    return maybeRegisting()
      .ignoreElement()
      .doOnComplete { deviceRegistrationStorage.storeFcmToken() }
      .onErrorResumeNext { e ->
        logger.log(3, e, null)
        // A missing client id is logged and swallowed without touching the bound flag; any other
        // failure marks the device as not bound to the user so a later bind can retry. Either way
        // the caller always sees completion.
        if (e is DalvozaClientIdDoesNotExistException) {
          Completable.complete()
        } else {
          deviceRegistrationStorage.setBoundToUser(false)
          Completable.complete()
        }
      }
  }

  override fun clearPendingAttributions() {
    // Marking the referrer as handled is the only effect; stored attributions in
    // attributionsKeyValue are left untouched.
    installReferrerHandled = true
  }

  override fun unbindRegistrationFromUser(): Completable {
    return maybeRegisting()
      .flatMap(DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure(this))
      .ignoreElement()
      .doOnComplete { deviceRegistrationStorage.clearRegistration() }
      .onErrorResumeNext(DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure3(this))
  }

  /**
   * Registration is reported from the install-referrer flag, which clearPendingAttributions sets
   * to true; nothing here ever resets it to false.
   */
  override fun isRegistered() = installReferrerHandled

  override fun saveAttribution(attribution: Attribution) {
    // The list is rebuilt and reassigned rather than mutated so the ObjectPref delegate persists
    // the new value. Each call appends, so saving the same attribution twice stores it twice.
    attributionsKeyValue = attributionsKeyValue + AttributionKeyValue(
      type = when (attribution.type) {
        AttributionType.APPSFLYER -> AttributionTypeBody.APPSFLYER.value()
        AttributionType.DALVOZA -> AttributionTypeBody.DALVOZA.value()
        AttributionType.GOOGLE_PLAY -> AttributionTypeBody.GOOGLE_PLAY.value()
        AttributionType.APPGALLERY -> AttributionTypeBody.APPGALLERY.value()
        AttributionType.RU_STORE -> AttributionTypeBody.RU_STORE.value()
      },
      created = attribution.created.format(DateFormats().serverDateFormat),
      idempotenceKey = attribution.idempotenceKey,
      params = attribution.params
    )
  }

  override fun observeAttributions(): Single<List<Attribution>> {
    return Single.fromCallable { getPendingAttributions() }
  }

  override fun getPendingAttributions(): ArrayList<Attribution> {
    return attributionsKeyValue.map {
      Attribution(
        type = when (it.type) {
          AttributionTypeBody.APPSFLYER.value() -> AttributionType.APPSFLYER
          AttributionTypeBody.DALVOZA.value() -> AttributionType.DALVOZA
          AttributionTypeBody.GOOGLE_PLAY.value() -> AttributionType.GOOGLE_PLAY
          AttributionTypeBody.APPGALLERY.value() -> AttributionType.APPGALLERY
          AttributionTypeBody.RU_STORE.value() -> AttributionType.RU_STORE
          else -> throw IllegalArgumentException("Unsupported AttributionType:${it.type} argument!")
        },
        created = ZonedDateTime.parse(it.created, DateFormats().serverDateFormat),
        idempotenceKey = it.idempotenceKey,
        params = it.params
      )
    } as ArrayList<Attribution>
  }

  override fun removeAttributions(
    list: List<Attribution>
  ) {
    // A mutable copy is edited and written back in one assignment, which also handles an empty
    // removal list as a plain rewrite.
    val attributions = attributionsKeyValue.toMutableList()
    for (attribution in list) {
      attributions.removeIf(DeviceRegistrationRepositoryRemoveAttributionsClosure1x1(attribution))
    }
    attributionsKeyValue = attributions
  }

  override fun sendAttributions(
    attributions: List<Attribution>
  ): Single<Boolean> {
    // An unregistered device sends an empty device id, because getDeviceId turns a null client id
    // into "".
    val deviceId = getDeviceId()

    val body = AttributionsBody(attributions.map {
      AttributionBody(
        type = when (it.type) {
          AttributionType.APPSFLYER -> AttributionTypeBody.APPSFLYER.value()
          AttributionType.DALVOZA -> AttributionTypeBody.DALVOZA.value()
          AttributionType.GOOGLE_PLAY -> AttributionTypeBody.GOOGLE_PLAY.value()
          AttributionType.APPGALLERY -> AttributionTypeBody.APPGALLERY.value()
          AttributionType.RU_STORE -> AttributionTypeBody.RU_STORE.value()
        },
        created = it.created.format(DateFormats().serverDateFormat),
        idempotenceKey = it.idempotenceKey,
        params = it.params
      )
    })

    return deviceRegistrationApi
      .createAttributions(deviceId = deviceId, attributions = body)
      .let(network::prepareSingleRequest)
      .map { response -> response.isSuccessful }
      .subscribeOn(schedulers.io)
  }

  // Emits whether the device currently holds a registration.
  private fun maybeRegisting(): Single<Boolean> {
    // A device counts as registered exactly when a stored FCM token id exists.
    return Single.fromCallable { deviceRegistrationStorage.getFcmTokenId() != null }
  }

  private fun getPlatformServicesId(platformServicesType: PlatformServicesType): String {
    // The services id depends on the publish market first; App Store builds ignore the platform
    // services type, while RuStore and Gallery builds choose between the Huawei and Google ids.
    return when (applicationInfo.platform()) {
      PublishMarketType.APPSTORE -> applicationInfo.appStoreServicesId()
      PublishMarketType.RUSTORE -> when (platformServicesType) {
        PlatformServicesType.HUAWEI -> applicationInfo.ruStoreHuaweiServicesId()
        PlatformServicesType.GOOGLE -> applicationInfo.ruStoreGoogleServicesId()
      }
      PublishMarketType.GALLERY -> when (platformServicesType) {
        PlatformServicesType.HUAWEI -> applicationInfo.galleryHuaweiServicesId()
        PlatformServicesType.GOOGLE -> applicationInfo.galleryGoogleServicesId()
      }
    }
  }

  companion object {
    private const val KEY_INSTALL_REFERRER_HANDLED = "install_referrer_handled"
  }
}
