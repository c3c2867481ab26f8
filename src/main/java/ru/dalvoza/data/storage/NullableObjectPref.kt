/*
 * PrefDelegate bound to the fixed key ru.dalvoza.EMPLOYEE whatever T is. Its getter and setter
 * closures are built from the storage and the given type, then cast unchecked to the generic
 * function types, so T must match what those closures produce.
 */
package ru.dalvoza.data.storage

import ru.dalvoza.data.profile.employee.EmployeeProfileRepositoryObjectPrefNullable

class NullableObjectPref<T>(
    private val keyValueStorage: KeyValueStorage,
    type: EmployeeProfileRepositoryObjectPrefNullable
) : PrefDelegate<T>(
    keyValueStorage,
    "ru.dalvoza.EMPLOYEE",
    ObjectPrefNullableClosure(keyValueStorage, type) as (String) -> T,
    ObjectPrefNullableClosure2(keyValueStorage, type) as (String, T) -> Unit
)
