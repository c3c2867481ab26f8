/*
 * Verifies that customer and employee preferences are separate stores and that KeyValueStorage
 * honours override keys. The storage helper builds a KeyValueStorage directly from the factories
 * for a type, while the first test goes through PreferencesComponentFactory.getOrCreate with a
 * minimal AppComponent, so both routes are checked to reach the same store for a type.
 */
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

    /** The app component's two members that the preferences components read. */
    private val app = object : app.di2.AppComponent {
        override fun context() = context
        override fun jsonSerializer() = JsonSerializer()
        // Any member beyond context and jsonSerializer throws, so an unexpected use shows up at
        // once.
        override fun authStateHolder() = throw UnsupportedOperationException()
        override fun eventBus() = throw UnsupportedOperationException()
        override fun rxBus() = throw UnsupportedOperationException()
        override fun authRepository2() = throw UnsupportedOperationException()
        override fun gson() = throw UnsupportedOperationException()
        override fun networkClient() = throw UnsupportedOperationException()
        override fun database() = throw UnsupportedOperationException()
    }

    @Test
    fun customerAndEmployeePreferencesStayApart() {
        val customer = PreferencesComponentFactory.getOrCreate(app, PreferenceFactory.Type.CUSTOMER).storage
        val employee = PreferencesComponentFactory.getOrCreate(app, PreferenceFactory.Type.EMPLOYEE).storage

        customer.phoneNumberPref.store("+70000000001")
        employee.getBoolPref("ru.dalvoza.IS_USER_BIND_SENT", true).store(false)

        // A storage built afresh for CUSTOMER reads the number stored through the component, so
        // both routes share one store.
        assertEquals("+70000000001", storage(PreferenceFactory.Type.CUSTOMER).phoneNumberPref.read())
        // The employee store reads an empty string for the number it never stored and holds no
        // LAST_PHONE_NUMBER key.
        assertEquals("", employee.phoneNumberPref.read())
        assertFalse(employee.contains("LAST_PHONE_NUMBER"))
        // The customer's flag still reads its default true after the employee stored false.
        assertTrue(customer.getBoolPref("ru.dalvoza.IS_USER_BIND_SENT", true).read())
    }

    @Test
    fun overrideKeyWinsOverStoredValueAndNullRemovesString() {
        val customer = storage(PreferenceFactory.Type.CUSTOMER)
        val pref = customer.getStringPref("ru.dalvoza.BIND_PUSH_ID")
        pref.store("a")
        customer.putString("override_ru.dalvoza.BIND_PUSH_ID", "b")
        // The value under the override_ prefixed key is read in place of the stored a.
        assertEquals("b", pref.read())

        customer.putString("override_ru.dalvoza.BIND_PUSH_ID", null)
        pref.store(null)
        assertFalse(customer.contains("ru.dalvoza.BIND_PUSH_ID"))
        // Storing null removes the key rather than saving a null string, and with the override
        // gone too, read returns null.
        assertEquals(null, pref.read())
    }
}
