/*
 * Captures the generic type List<Map<String, Any>> at runtime for Gson to use.
 */
package ru.dalvoza.data.task

import com.google.gson.reflect.TypeToken

class TaskResponseToTaskStubForInliningInlinedToJsonClosure1x1 : TypeToken<List<Map<String, Any>>>()
