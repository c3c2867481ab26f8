/*
 * Adds change notification to a preference delegate: a BehaviorSubject seeded with the value read
 * at construction replays the latest value, and each store emits a freshly read value through
 * changes.
 */
package ru.dalvoza.data.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

open class NonNullablePropertyDelegate<T : Any>(
    keyValueStorage: KeyValueStorage,
    key: String,
    getter: (String) -> T,
    setter: (String, T) -> Unit
) : PrefDelegate<T>(keyValueStorage, key, getter, setter) {
    
    val subject: BehaviorSubject<T> = BehaviorSubject.createDefault(read())

    val changes: Observable<T> by lazy { subject.hide() }
    
    final override fun store(value: T) {
        super.store(value)
        subject.onNext(read())
    }
}
