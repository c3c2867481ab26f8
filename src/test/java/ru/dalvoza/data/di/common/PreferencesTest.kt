package ru.dalvoza.data.di.common

import android.app.Application
import android.content.Context
import dagger.internal.InstanceFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun storage(type: PreferenceFactory.Type) = KeyValueStorageFactory(
        SharedPreferencesFactory({ context }, InstanceFactory.create(type)),
        { JsonSerializer() }
    ).get()

    @Test
    fun customerAndEmployeePreferencesStayApart() {
        val customer = storage(PreferenceFactory.Type.CUSTOMER)
        val employee = storage(PreferenceFactory.Type.EMPLOYEE)

        customer.phoneNumberPref.store("+70000000001")
        employee.getBoolPref("ru.dalvoza.IS_USER_BIND_SENT", true).store(false)

        assertEquals("+70000000001", storage(PreferenceFactory.Type.CUSTOMER).phoneNumberPref.read())
        assertEquals("", employee.phoneNumberPref.read())
        assertFalse(employee.contains("LAST_PHONE_NUMBER"))
        assertTrue(customer.getBoolPref("ru.dalvoza.IS_USER_BIND_SENT", true).read())
    }

    @Test
    fun overrideKeyWinsOverStoredValueAndNullRemovesString() {
        val customer = storage(PreferenceFactory.Type.CUSTOMER)
        val pref = customer.getStringPref("ru.dalvoza.BIND_PUSH_ID")
        pref.store("a")
        customer.putString("override_ru.dalvoza.BIND_PUSH_ID", "b")
        assertEquals("b", pref.read())

        customer.putString("override_ru.dalvoza.BIND_PUSH_ID", null)
        pref.store(null)
        assertFalse(customer.contains("ru.dalvoza.BIND_PUSH_ID"))
        assertEquals(null, pref.read())
    }
}
