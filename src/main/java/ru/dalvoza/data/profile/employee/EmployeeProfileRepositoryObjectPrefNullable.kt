package ru.dalvoza.data.profile.employee

import com.google.gson.reflect.TypeToken

/** The type that the employee's stored profile is read and written as (NullableObjectPref). */
class EmployeeProfileRepositoryObjectPrefNullable : TypeToken<Any>()
