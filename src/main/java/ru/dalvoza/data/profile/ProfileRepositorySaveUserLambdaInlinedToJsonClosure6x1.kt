/*
 * Gson type token that keeps the full generic type UserResponse.
 */
package ru.dalvoza.data.profile

import com.google.gson.reflect.TypeToken

class ProfileRepositorySaveUserLambdaInlinedToJsonClosure6x1 : TypeToken<UserResponse>()
