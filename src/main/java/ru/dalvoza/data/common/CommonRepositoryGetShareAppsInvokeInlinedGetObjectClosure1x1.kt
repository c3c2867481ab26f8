/*
 * Empty Gson TypeToken subclass whose captured type argument is Any.
 */
package ru.dalvoza.data.common

import com.google.gson.reflect.TypeToken

class CommonRepositoryGetShareAppsInvokeInlinedGetObjectClosure1x1 : TypeToken<Any>()
