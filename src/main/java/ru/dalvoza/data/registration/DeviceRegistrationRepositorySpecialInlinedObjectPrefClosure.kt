/*
 * Gson type token that carries the generic list type of stored attributions.
 */
package ru.dalvoza.data.registration

import com.google.gson.reflect.TypeToken

class DeviceRegistrationRepositorySpecialInlinedObjectPrefClosure : TypeToken<List<AttributionSharedPref>>()
