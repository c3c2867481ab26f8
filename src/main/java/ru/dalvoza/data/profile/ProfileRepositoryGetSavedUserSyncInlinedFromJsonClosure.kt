/*
 * Gson type token that keeps the full generic type UserResponse for reading JSON.
 */
package ru.dalvoza.data.profile

import com.google.gson.reflect.TypeToken

class ProfileRepositoryGetSavedUserSyncInlinedFromJsonClosure : TypeToken<UserResponse>()
