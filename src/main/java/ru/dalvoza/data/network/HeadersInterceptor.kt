/*
 * Adds common client headers to each outgoing request: client type, company, region, OS and device
 * data, platform, app version, client id and an auth token. Callers control it through marker
 * headers on the request. A skip header sends the request on with none of these headers added. An
 * "auth" header set to "remove" leaves out the token. A "write_timeout" header sets a write
 * timeout in seconds for that one call. The marker headers it acts on are removed before the
 * request proceeds, and hooks on NetworkSettings and ApplicationInfo are notified along the way.
 */
package ru.dalvoza.data.network

import android.os.Build
import java.util.concurrent.TimeUnit
import appinfo.ApplicationInfo
import app.config.remote.AuthHolder
import app.config.remote.CompanyHolder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.dalvoza.data.auth.RegionHolder
import ru.dalvoza.data.registration.DeviceRegistrationStorage

class HeadersInterceptor(
    private val networkSettings: NetworkSettings,
    private val regionHolder: RegionHolder,
    private val companyHolder: CompanyHolder,
    private val authHolder: AuthHolder,
    private val deviceRegistrationStorage: DeviceRegistrationStorage,
    private val appInfo: ApplicationInfo
) : Interceptor {

    /**
     * The header is added only for a non-null value, so an empty string is still sent.
     */
    private fun Request.Builder.addHeaderIfNotNull(key: String, value: String?) {
        value?.let { addHeader(key, it) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Requests marked with the skip header go out without the common headers
        if (request.header(HEADER_SKIP) != null) {
            return chain.proceed(
                request.newBuilder()
                    .removeHeader(HEADER_SKIP)
                    .build()
            )
        }
        // Any other value, including no "auth" header at all, keeps authorization on.
        val needAuthorization = request.header(HEADER_AUTH) != REMOVE_AUTH
        // A stored token "abc" yields "Token abc"; with no stored token, no Authorization header
        // is added.
        val token = if (needAuthorization) authHolder.token?.let { "$TOKEN_PREFIX $it" } else null
        val writeTimeoutHeader = request.header(HEADER_WRITE_TIMEOUT)
        // A non-numeric value such as "fast" gives null, which leaves the chain's own write
        // timeout in effect.
        val writeTimeout =
            if (!writeTimeoutHeader.isNullOrEmpty()) writeTimeoutHeader.toIntOrNull() else null

        val requestBuilder = request.newBuilder()

        networkSettings.onClientTypeApplied()
        requestBuilder.addHeaderIfNotNull(HEADER_CLIENT_TYPE, CLIENT_TYPE_MOBILE)
        // When no company is set, appInfo is notified and a fixed placeholder is used, so the
        // company header is always present on this path.
        var company = companyHolder.company
        if(company == null){
            appInfo.onCompanyFallbackUsed()
            company = COMPANY_FALLBACK
        }
        requestBuilder.addHeaderIfNotNull(HEADER_COMPANY, company)
        val region = regionHolder.region
        // The region header is left out when no region is set.
        requestBuilder.addHeaderIfNotNull(HEADER_REGION, region?.id)
        requestBuilder.addHeaderIfNotNull(HEADER_OS_VERSION, Build.VERSION.SDK_INT.toString())
        requestBuilder.addHeaderIfNotNull(HEADER_DEVICE_MODEL, Build.MODEL)
        requestBuilder.addHeaderIfNotNull(HEADER_DEVICE_BRAND, Build.BRAND)
        requestBuilder.addHeaderIfNotNull(HEADER_DEVICE_MANUFACTURER, Build.MANUFACTURER)
        requestBuilder.addHeaderIfNotNull(HEADER_PLATFORM, PLATFORM)
        appInfo.onAppVersionRequested()
        // The version name and code are constants here, not read from the installed package.
        requestBuilder.addHeaderIfNotNull(HEADER_APP_VERSION, APP_VERSION_NAME)
        appInfo.onAppVersionCodeRequested()
        requestBuilder.addHeaderIfNotNull(HEADER_APP_VERSION_CODE, APP_VERSION_CODE.toString())
        networkSettings.onClientIdRequested()
        requestBuilder.addHeaderIfNotNull(HEADER_CLIENT_ID, deviceRegistrationStorage.dalvozaClientId)
        // addHeader appends, so an Authorization header already on the request is kept alongside
        // this one.
        requestBuilder.addHeaderIfNotNull(HEADER_AUTHORIZATION, token)
        // The markers are removed so that only the real headers reach the server.
        requestBuilder.removeHeader(HEADER_AUTH)
        requestBuilder.removeHeader(HEADER_WRITE_TIMEOUT)

        val newRequest = requestBuilder.build()

        // withWriteTimeout applies the timeout to this call only.
        return if (writeTimeout != null)
            chain.withWriteTimeout(writeTimeout, TimeUnit.SECONDS).proceed(newRequest)
        else
            chain.proceed(newRequest)
    }

    /**
     * Holds the header names and fixed values sent by intercept; the last four names are markers
     * that intercept consumes.
     */
    private companion object {
        const val HEADER_PLATFORM = "X-QA-Platform"
        const val PLATFORM = "android"
        const val HEADER_CLIENT_TYPE = "X-QA-Client-Type"
        const val HEADER_COMPANY = "X-QA-Company"
        const val HEADER_REGION = "X-QA-Region"
        const val HEADER_APP_VERSION = "X-QA-App-Version"
        const val HEADER_APP_VERSION_CODE = "X-QA-App-Version-Code"
        const val HEADER_OS_VERSION = "X-QA-OS-Version"
        const val HEADER_DEVICE_MODEL = "X-QA-Device-Model"
        const val HEADER_DEVICE_BRAND = "X-QA-Device-Brand"
        const val HEADER_DEVICE_MANUFACTURER = "X-QA-Device-Manufacturer"
        const val HEADER_CLIENT_ID = "X-QA-Client-Id"
        const val HEADER_AUTHORIZATION = "Authorization"

        const val CLIENT_TYPE_MOBILE = "MOBILE"
        const val COMPANY_FALLBACK = "YOUR_COMPANY_ID"

        const val APP_VERSION_NAME = "1.13.0"
        const val APP_VERSION_CODE = 38542

        const val TOKEN_PREFIX = "Token"
        const val HEADER_AUTH = "auth"
        const val HEADER_WRITE_TIMEOUT = "write_timeout"
        const val HEADER_SKIP = "X-HeadersInterceptor-Skip"
        const val REMOVE_AUTH = "remove"
    }
}
