/*
 * Marks incorrect location settings as a domain exception subtype that holds a Play services
 * ResolvableApiException.
 */
package ru.dalvoza.data.device.location

import com.google.android.gms.common.api.ResolvableApiException
import ru.dalvoza.domain.device.location.IncorrectLocationSettingsException

class ResolvableLocationSettingsException : IncorrectLocationSettingsException() {
    private lateinit var resolvableApiException: ResolvableApiException
}
