/*
 * Keeps the device's registration data: it saves push tokens, advertising ids and analytics ids in
 * DeviceRegistrationStorage, and it keeps a persisted list of install attributions that have not
 * been sent yet. Registration runs through observeDeviceRegistration on a dedicated single-thread
 * dispatcher. registerUserNotifications and unregisterUserNotifications both build on that and
 * record the outcome in the storage's bind flag. saveAttribution appends attributions to the
 * persisted list, pendingAttributions reads them back, sendAttributions removes the matched ones,
 * and sendAttributionsBatch posts a batch through the network layer on the io scheduler.
 */
package ru.dalvoza.data.registration

import android.content.Context
import appinfo.ApplicationInfo
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.sync.Mutex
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
import ru.dalvoza.domain.registration.AttributionsResult
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource
import ru.dalvoza.platform.PlatformServicesType
import rxextensions.shareReplay

/**
 * keyValueStorage is not kept as a field. It is used only to back the two delegated preferences
 * declared below.
 */
open class DeviceRegistrationRepository(
  private val applicationInfo: ApplicationInfo,
  internal val context: Context,
  internal val network: Network,
  internal val deviceRegistrationApi: FcmDevicesApi,
  internal val deviceRegistrationStorage: DeviceRegistrationStorage,
  private val schedulers: RxSchedulers,
  internal val dispatchers: CoroutineDispatchers,
  internal val platformServicesTypeSource: PlatformServicesProvider,
  keyValueStorage: KeyValueStorage
) : DeviceRegistrationDataSource {

  internal val logger by lazy(DeviceRegistrationRepositoryLoggerClosure2)

  /**
   * This list is read and written only by assigning a whole list through the ObjectPref delegate.
   * That is why saveAttribution and sendAttributions each build a new list and assign it.
   */
  private var attributionsKeyValue: List<AttributionSharedPref> by ObjectPref(
    keyValueStorage = keyValueStorage,
    typeToken = DeviceRegistrationRepositorySpecialInlinedObjectPrefClosure(),
    key = "apps_flyer_data",
    defaultValue = mutableListOf()
  )

  /**
   * Defaults to false. isRegistered returns this flag, and clearPendingAttributions sets it to
   * true. Nothing in this class sets it back to false.
   */
  private var installReferrerHandled: Boolean by keyValueStorage.getBoolPref(KEY_INSTALL_REFERRER_HANDLED, false)

  /**
   * A one-thread executor, so the registration work of every observeDeviceRegistration call is
   * confined to the same thread.
   */
  private val singleThreadDispatcher = Executors.newSingleThreadExecutor()
      .asCoroutineDispatcher()

  internal val mutex = Mutex()

  /**
   * Built lazily on the first getRegistrationChanges call. Each state emission of the storage
   * subject is mapped through a Single-producing closure, and the resulting stream is shared among
   * subscribers with shareReplay.
   */
  private val subscribeToDeviceRegistrationId by lazy {
    deviceRegistrationStorage.stateSubject
      .hide()
      .flatMapSingle(DeviceRegistrationRepositorySubscribeToDeviceRegistrationIdClosure2x1(this))
      .shareReplay()
  }

  /**
   * rxSingle is cold, so the closure runs again on singleThreadDispatcher for each subscription.
   */
  override fun observeDeviceRegistration(): Single<String> {
    return rxSingle(singleThreadDispatcher, DeviceRegistrationRepositoryMaybeRegisterDeviceClosure(this))
  }

  override fun getDeviceRegistrationIdentifiers() =
    rxSingle(dispatchers.io, DeviceRegistrationRepositoryGetDeviceRegistrationIdentifiersClosure(this))

  /**
   * Falls back to an empty string when no client id is stored.
   */
  override val deviceId: String get() = deviceRegistrationStorage.dalvozaClientId.orEmpty()

  /**
   * Takes only the first id from the shared stream. If that stream completes without emitting, the
   * Single fails.
   */
  override fun getRegistrationChanges(): Single<String> = subscribeToDeviceRegistrationId.firstOrError()

  override fun bindPushToken(token: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.firebasePushToken = token }
  }

  override fun bindAdvertisingId(id: String?, limitAdTracking: Boolean): Completable {
    return Completable.fromAction(SaveRegistrationRunnable(this, id, limitAdTracking))
  }

  override fun bindAppsFlyerId(appsflyerId: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.appsflyerId = appsflyerId }
  }

  override fun unbindPushToken(token: String): Completable {
    return Completable.fromAction { deviceRegistrationStorage.huaweiPushToken = token }
  }

  override fun unbindAdvertisingId(id: String?): Completable {
    return Completable.fromAction(ClearDeviceIdRunnable(this, id))
  }

  override fun bindDeviceToken(token: String?): Completable {
    return Completable.fromAction { deviceRegistrationStorage.platformAnalyticsAppInstanceId = token }
  }

  override fun clearRegistration(): Completable {
    return Completable.fromAction {
      deviceRegistrationStorage.clearRegistration()

      deviceRegistrationStorage.firebasePushToken = ""
    }
  }

  /**
   * The bind flag is read anew on each subscription, and any error while reading it yields false.
   */
  override val notificationsSentStatus: Single<Boolean> get() {
    return Single.fromCallable { deviceRegistrationStorage.isUserRegistrationBind }
      .onErrorReturn { false }
  }

  /**
   * The result always completes, and every error is logged at level 3 first. On success the bind
   * flag becomes true.
   */
  override fun registerUserNotifications(): Completable {
    return maybeRegisting()
      .ignoreElement()
      .doOnComplete { deviceRegistrationStorage.isUserRegistrationBind = true }
      .onErrorResumeNext { e ->
        logger.log(3, e, null)
        // A missing client id leaves the bind flag unchanged. Any other error sets it to false.
        if (e is DalvozaClientIdDoesNotExistException) {
          Completable.complete()
        } else {
          deviceRegistrationStorage.isUserRegistrationBind = false
          Completable.complete()
        }
      }
  }

  override fun clearPendingAttributions() {
    installReferrerHandled = true
  }

  /**
   * The registration id is passed to the unbind closure. The stored registration is cleared only
   * if that call completes. Errors from any step go to the closure passed to onErrorResumeNext.
   */
  override fun unregisterUserNotifications(): Completable {
    return maybeRegisting()
      .flatMap(DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure(this))
      .ignoreElement()
      .doOnComplete { deviceRegistrationStorage.clearRegistration() }
      .onErrorResumeNext(DeviceRegistrationRepositoryUnbindRegistrationFromUserClosure3(this))
  }

  /**
   * Reports the install-referrer flag, not whether the device registration itself has succeeded.
   */
  override fun isRegistered() = installReferrerHandled

  /**
   * Appends without checking for duplicates, so saving the same attribution twice stores two
   * entries. The type is stored as its AttributionTypeBody string, and created is stored in the
   * server date format.
   */
  override fun saveAttribution(attribution: Attribution) {
    attributionsKeyValue = attributionsKeyValue + AttributionSharedPref(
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

  /**
   * The stored list is parsed only when the Single is subscribed, so a parse failure arrives as
   * onError.
   */
  override fun loadRegistration(): Single<List<Attribution>> {
    return Single.fromCallable { pendingAttributions }
  }

  /**
   * Each stored record is parsed back into an Attribution. A type string that matches no
   * AttributionTypeBody value throws IllegalArgumentException, which fails the whole read.
   */
  override val pendingAttributions: ArrayList<Attribution> get() {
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

  /**
   * Every entry that the closure matches for any given attribution is removed from a copy of the
   * stored list, and the copy is then written back once. An empty input writes back the list
   * unchanged.
   */
  override fun sendAttributions(
    list: List<Attribution>
  ) {
    val attributions = attributionsKeyValue.toMutableList()
    for (attribution in list) {
      attributions.removeIf(DeviceRegistrationRepositoryRemoveAttributionsClosure1x1(attribution))
    }
    attributionsKeyValue = attributions
  }

  /**
   * Leaves the stored list untouched. The device id is read once, when this method is called, so
   * it is empty if no client id exists yet.
   */
  override fun sendAttributionsBatch(
    attributions: List<Attribution>
  ): Single<AttributionsResult> {
    val deviceId = this.deviceId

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

    // The network layer prepares the request, the closure maps the response to an
    // AttributionsResult, and the work is subscribed on the io scheduler.
    return deviceRegistrationApi
      .createAttributions(id = deviceId, body = body)
      .let { network.prepareRequest(it) }
      .map(DeviceRegistrationRepositorySendAttributionsClosure2)
      .subscribeOn(schedulers.io())
  }

  // Emits the id of the device's registration, registering the device first when it is not fresh.
  private fun maybeRegisting(): Single<String> {
    return observeDeviceRegistration()
  }

  /**
   * Chooses the id by market type first. For RuStore and Gallery it then also looks at the
   * platform services type, while App Store ignores it. For example, RUSTORE with HUAWEI yields
   * ruStoreHuaweiServicesId().
   */
  internal fun getPlatformServicesId(platformServicesType: PlatformServicesType): String {
    return when (applicationInfo.publishMarketType) {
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
    /**
     * The preference key that backs installReferrerHandled.
     */
    private const val KEY_INSTALL_REFERRER_HANDLED = "install_referrer_handled"
  }
}
