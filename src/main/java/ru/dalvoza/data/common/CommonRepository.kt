/*
 * Implements CommonDataSource by combining network calls, remote-config lookups, persisted
 * preferences and Android platform checks. Each network method takes a call from commonApi, passes
 * it through network::prepareRequest, maps the response into a domain type and subscribes on the
 * io scheduler. Config-backed methods turn strings into enum constants, drop names that don't
 * match, and fall back to the companion defaults. Two preference-backed properties persist the
 * last notification request time and whether permission was asked. setPosition/getPosition and
 * start/isActive are the writer and reader for those two properties.
 */
package ru.dalvoza.data.common

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcManager
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.option.Option
import app.option.of as optionOf
import appinfo.ApplicationInfo
import appinfo.isGoogleMlScannerRequired
import com.google.gson.reflect.TypeToken
import geo.GeoPoint as Location
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.rx2.await
import remoteconfig.RemoteConfigRepository
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.common.GeoIpResponse as LocationWrapperResponse
import ru.dalvoza.data.common.geocoder.AddressComponentKind
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.BoolPref
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.data.storage.NotificationRequestTimePref
import ru.dalvoza.domain.barcode.BarcodeScannerType
import ru.dalvoza.domain.barcode.BarcodeType
import ru.dalvoza.domain.common.BankAccountDetails
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.geocoder.domain.GeocodeResult
import ru.pridano.customer.R
import spay.sdk.SPaySdkApp
import usage.UsageTracker

class CommonRepository(
	private val context: Context,
	private val network: Network,
	private val commonApi: CommonApi,
	private val schedulers: RxSchedulers,
	private val remoteConfigRepository: RemoteConfigRepository,
	private val applicationInfo: ApplicationInfo,
	private val sentryCrashReporter: UsageTracker,
	private val keyValueStorage: KeyValueStorage,
) : CommonDataSource {

	private val errorSubject: PublishSubject<Option<Throwable>> = PublishSubject.create()
	private val lastNotificationRequestTimePref: NotificationRequestTimePref = keyValueStorage.notificationRequestTimePref
	/**
	 * Stays false until start() writes true, and the value persists in keyValueStorage across
	 * launches.
	 */
	private val notificationPermissionPref: BoolPref = keyValueStorage.getBoolPref("KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION", false)

	/**
	 * The delegate expression is evaluated when the object is built, so the pref fields above must
	 * be declared first or the delegate would be null.
	 */
	private var lastTimeNotificationRequestBeenMade by lastNotificationRequestTimePref
	private var hasAskedForNotificationPermission by notificationPermissionPref

	/**
	 * Copies each response into BankAccountDetails field by field, so the order value, bic,
	 * correspondentAccount must match the domain constructor.
	 */
	override fun loadById(query: String): Single<List<BankAccountDetails>> = query
		.let(commonApi::searchBanks)
		.let(network::prepareRequest)
		.map { list ->
			list.map { BankAccountDetails(it.value, it.bic, it.correspondentAccount) }
		}
		.subscribeOn(schedulers.io())

	override fun loadFirstPage(): Single<Location> =
		commonApi.getGeoIp()
			.let(network::prepareRequest)
			.map(LocationWrapperResponse::toLocation)
			.subscribeOn(schedulers.io())

	/**
	 * The body's byte stream is passed to the subscriber unread, so reading and closing it is left
	 * to the caller.
	 */
	override fun searchItems(fileUrl: String): Single<InputStream> = fileUrl
		.let(commonApi::downloadUrl)
		.let(network::prepareRequest)
		.map { response ->
			return@map response.byteStream()
		}
		.subscribeOn(schedulers.io())

	/**
	 * Parses the remote-config name with enumValueOf, which matches only exact constant names, so
	 * a missing or misspelled value becomes null.
	 */
	override fun itemsStream(): Single<BarcodeScannerType> = remoteConfigRepository.fetchConfig()
		.map { remoteConfig ->
			val cachedType = remoteConfig.getString("android_barcode_scanner_type")?.let { typeString ->
				runCatching { enumValueOf<BarcodeScannerType>(typeString) }.getOrNull()
			}

			// The application-info check overrides remote config. When that check is false and the
			// config value is unusable, the default also gives GOOGLE_ML.
			val overrideType = if (
				applicationInfo.isGoogleMlScannerRequired()
			) {
				BarcodeScannerType.GOOGLE_ML
			} else {
				cachedType ?: defaultBarcodeScannerType
			}

			overrideType
		}

	/**
	 * Returns true only if the hard-coded package is installed, since getPackageInfo throws
	 * NameNotFoundException otherwise.
	 */
	override fun isLoading(): Boolean = try {
		context.packageManager.getPackageInfo("com.tap2go.softpos", 0)
		true
	} catch (exception: PackageManager.NameNotFoundException) {
		false
	}

	override fun setPosition(seconds: Long) {
		lastTimeNotificationRequestBeenMade = seconds
	}

	/**
	 * Unknown names are dropped, e.g. ["QR_CODE","FOO"] gives [QR_CODE]. A list of only unknown
	 * names gives an empty list, not the fallback. Only a null read falls back to
	 * supportedBarcodeTypes.
	 */
	override fun observeState(): Single<List<BarcodeType>> =
		remoteConfigRepository.fetchConfig()
			.map { remoteConfig ->
				remoteConfig
					.readObject<List<String>>(object : TypeToken<List<String>>() {})
					?.mapNotNull { typeString ->
						runCatching { enumValueOf<BarcodeType>(typeString) }.getOrNull()
					} ?: supportedBarcodeTypes
			}

	override fun start() {
		hasAskedForNotificationPermission = true
	}

	/**
	 * Clears all WebView cookies, then flushes the cookie store, then deletes web storage data.
	 */
	override fun stop() {
		CookieManager.getInstance().removeAllCookies(null)
		CookieManager.getInstance().flush()

		WebStorage.getInstance().deleteAllData()
	}

	override fun isReady(): Boolean {
		// Below API 28 the device is reported as not ready, even if it has NFC.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			return false
		}

		// The default adapter is null on devices without NFC hardware.
		return context.getSystemService(NfcManager::class.java)?.defaultAdapter != null
	}

	override fun getPosition(): Long = lastTimeNotificationRequestBeenMade

	override fun observeItems(): Single<Boolean> =
		remoteConfigRepository.fetchConfig()
			.map { remoteConfig ->
				remoteConfig.getBoolean("sber_pay_bnpl", true)
			}

	override fun loadWith(location: Location): Single<GeocodeResult> = run {
		// Coordinates are rounded to six decimals away from zero. For example, 55.7558261 becomes
		// 55.755827 and -37.1234561 becomes -37.123457.
		val latitude = BigDecimal.valueOf(location.latitude).setScale(6, RoundingMode.UP).toDouble()
		val longitude = BigDecimal.valueOf(location.longitude).setScale(6, RoundingMode.UP).toDouble()
		latitude to longitude
	}.let { (latitude, longitude) -> commonApi.geocode(latitude, longitude) }
		.let(network::prepareRequest)
		.map { items ->
			// the match with the highest kind level wins
			val closestMatch = items.maxByOrNull { it.geoObject.geoCoderMetaData.kind.level }
			// An empty result list makes maxByOrNull return null, which fails the Single with
			// GeocodeError. On a tie, the first item with the highest level is kept.
			val metaData = closestMatch?.geoObject?.geoCoderMetaData
				?: throw GeocodeError(location)

			// Set only when the best match is a HOUSE or ENTRANCE.
			val requestHouse = metaData.kind in setOf(AddressComponentKind.HOUSE, AddressComponentKind.ENTRANCE)

			GeocodeResult(metaData.address, requestHouse)
		}
		.subscribeOn(schedulers.io())

	/**
	 * Suspends until remote config is fetched, and rethrows if the fetch fails. The fallback is in
	 * seconds, 2678400 = 31 × 86400, matching the units stored through setPosition.
	 */
	override suspend fun countItems(): Long = remoteConfigRepository
		.fetchConfig()
		.await()
		.getLong(
			"android_notifications_request_wait_seconds",
			2678400L, // 31 days
		)

	override fun refresh() {
		errorSubject.onNext(optionOf(null))
	}

	override fun isEnabled(): Boolean = SPaySdkApp.getInstance().isReadyForSPaySdk(context)

	/**
	 * Returns a string resource, so the text follows the context's current locale.
	 */
	override fun getToken(): String {
		return context.getString(R.string.softpos_registration_required)
	}

	override fun isActive() = hasAskedForNotificationPermission

	private companion object {
		/**
		 * Fallback list used when the barcode-type config can't be read.
		 */
		val supportedBarcodeTypes = listOf(BarcodeType.CODE_128, BarcodeType.EAN_13, BarcodeType.EAN_8, BarcodeType.QR_CODE)
		val defaultBarcodeScannerType = BarcodeScannerType.GOOGLE_ML
	}
}
