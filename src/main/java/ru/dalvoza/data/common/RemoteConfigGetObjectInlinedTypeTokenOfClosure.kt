/*
 * Empty Gson TypeToken subclass capturing Any as its type argument.
 */
package ru.dalvoza.data.common

import com.google.gson.reflect.TypeToken

class RemoteConfigGetObjectInlinedTypeTokenOfClosure : TypeToken<Any>()
