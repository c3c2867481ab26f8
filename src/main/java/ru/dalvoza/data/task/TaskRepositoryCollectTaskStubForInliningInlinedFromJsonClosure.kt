/*
 * Subclassing TypeToken keeps List<Map<String, Any>> available at runtime for Gson.
 */
package ru.dalvoza.data.task

import com.google.gson.reflect.TypeToken

class TaskRepositoryCollectTaskStubForInliningInlinedFromJsonClosure : TypeToken<List<Map<String, Any>>>()
