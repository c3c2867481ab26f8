/*
 * Runs a device fingerprint collection and turns its JSON report into a risk check. The config
 * getter asks resolveName for a report over five parameter types and parses it with Gson into a
 * StartDeviceInfoModel. It then adds a map entry for each signal that trips: compromised score,
 * emulator, remote desktop connection and duration, and debugger. resolveName builds a
 * fingerprint, runs every task, and writes each parameter's value or fallback into JSON. It
 * recomputes any LocationHash entry and finishes the fingerprint before returning the text.
 */
package app.di3

import android.os.Build
import app.device.FingerprintText
import app.device.ReportLogWriter
import app.device.signals.MissingParameterException
import app.device.signals.ParameterException
import app.device.signals.UnavailableParameterException
import app.fingerprint.BizoneFingerprintFactory
import app.fingerprint.json.FingerprintHash
import app.fingerprint.json.FingerprintJson
import app.log.ErrorReporter
import com.google.gson.Gson
import org.json.JSONException
import spay.sdk.data.dto.StartDeviceInfoModel
import zone.bi.mobile.fingerprint.api.ParameterType
import zone.bi.mobile.fingerprint.api.ReportGenerationLog.Priority
import zone.bi.mobile.fingerprint.api.serialize.FingerprintSerializeException
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Locale

/**
 * systemProperties is state kept across calls: it caches the reflected SystemProperties.get method
 * and remembers when reflection has failed.
 */
class DeviceFingerprintCollector(private val fingerprintFactory: BizoneFingerprintFactory, private val systemProperties: MethodCache) :
    Resolver {
    /**
     * Every read of this property reruns the full collection and the emulator probe.
     */
    @get:Throws(FingerprintSerializeException::class)
    override val config: DeviceCheckResult
        get() {
            val list = arrayListOf(ParameterType.O, ParameterType.r, ParameterType.N0, ParameterType.O0, ParameterType.a1)
            val config = resolveName(BankAuthenticator(list))

            val deviceInfoModel = Gson().fromJson(config, StartDeviceInfoModel::class.java)

            val innerMap = mutableMapOf<String, String>()

            // The compromised score is recorded only at 16 or above: 15 adds nothing, while 16
            // adds "Compromised" mapped to "16".
            if (deviceInfoModel.compromised >= 16) {
                innerMap["Compromised"] = deviceInfoModel.compromised.toString()
            }

            //emulator
            var emulator = Build.MANUFACTURER == "Google" && Build.BRAND == "google" && (Build.FINGERPRINT.startsWith("google/sdk_gphone_") && Build.FINGERPRINT.endsWith(
                    ":user/release-keys"
                ) && Build.PRODUCT.startsWith("sdk_gphone_") && Build.MODEL.startsWith("sdk_gphone_") || Build.FINGERPRINT.startsWith("google/sdk_gphone64_") && (Build.FINGERPRINT.endsWith(
                    ":userdebug/dev-keys"
                ) || Build.FINGERPRINT.endsWith(":user/release-keys")) && Build.PRODUCT.startsWith("sdk_gphone64_") && Build.MODEL.startsWith(
                    "sdk_gphone64_"
                ))
                    || Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains(
                    "Emulator"
                ) || Build.MODEL.contains("Android SDK built for x86") || Build.BOARD == "QC_Reference_Phone" && !"".equals(
                    Build.MANUFACTURER,
                    ignoreCase = true
                )
                    || Build.MANUFACTURER.contains("Genymotion") || Build.HOST.startsWith("Build")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") || "google_sdk" == Build.PRODUCT

            // The Build heuristics above are checked first. The qemu property is consulted only
            // when none of them matched, and then it alone decides: emulator becomes true only for
            // the exact value "1".
            if (!emulator) {
                // Reads the qemu flag via android.os.SystemProperties, falling back to getprop
                var qemuFlag = ""
                var flagRead = false
                if (!systemProperties.unavailable) {
                    try {
                        // The method is looked up once and reused. Invoking with a null receiver
                        // works because SystemProperties.get is static, and a null return becomes
                        // the empty string.
                        if (systemProperties.method == null) {
                            systemProperties.method = Class.forName("android.os.SystemProperties")
                                .getMethod("get", String::class.java, String::class.java)
                        }
                        val method = systemProperties.method!!
                        qemuFlag = method.invoke(null, "ro.kernel.qemu", "") as String? ?: ""
                        flagRead = true
                    } catch (e: Exception) {
                        ErrorReporter.logger.error(e.toString())
                        systemProperties.method = null
                        // Once set, this makes every later call skip reflection and go straight to
                        // the getprop fallback.
                        systemProperties.unavailable = true
                    }
                }
                // This runs only when reflection failed now or earlier. The process is destroyed
                // in finally either way. After an IOException, qemuFlag stays empty, so emulator
                // ends false.
                if (!flagRead) {
                    var process: Process? = null
                    try {
                        process = Runtime.getRuntime().exec(arrayOf("getprop", "ro.kernel.qemu"))
                        val reader = BufferedReader(InputStreamReader(process.inputStream))
                        val line: String = reader.readLine()
                        qemuFlag = line
                    } catch (e: IOException) {
                        ErrorReporter.logger.error(e.toString())
                    } finally {
                        process?.destroy()
                    }
                }
                emulator = qemuFlag == "1"
            }

            // The stored value is the model's own emulator field; the locally computed flag only
            // decides whether the entry appears.
            if (emulator) {
                innerMap.put("Emulator", deviceInfoModel.emulator.toString())
            }

            if (deviceInfoModel.rdpConnection != 0) {
                innerMap["RdpConnection"] = deviceInfoModel.rdpConnection.toString()
            }
            if (deviceInfoModel.rdpConnectionDuration != 0) {
                innerMap["RdpConnectionDuration"] = deviceInfoModel.rdpConnectionDuration.toString()
            }

            val mode = RuntimeMode.mode
            // When RuntimeMode.mode is 6 or 7 the debugger signal is ignored. Otherwise it is
            // recorded only above 1, so a value of 1 adds nothing and 2 adds "Debugger" mapped to
            // "2".
            if (mode != 6 &&
                mode != 7 &&
                deviceInfoModel.debugger > 1
            ) {
                innerMap.put("Debugger", deviceInfoModel.debugger.toString())
            }

            // The flag is true only when no signal tripped; the map then carries the reasons for a
            // false result.
            val result = innerMap.isEmpty()

            return DeviceCheckResult(result, innerMap)
        }

    @Throws(FingerprintSerializeException::class)
    override fun resolveName(fingerprintSettings: BankAuthenticator): String {

        val fingerprint = fingerprintFactory.create(fingerprintSettings)

        // Collect fingerprints

        for (task in fingerprint.tasks) {
            // All tasks are collected, in order, before the parameter map is read below.
            task.collect()
        }

        val outputData = fingerprint.parameters
        val parameters: Array<ParameterType> = outputData.keys.toTypedArray<ParameterType>()
        val info = Priority.Info
        val reportLog = fingerprint.reportLog

        (reportLog.writer as ReportLogWriter).log(info, FingerprintText.decode(byteArrayOf()), 0)
        val serializableHashMap = SerializableHashMap()
        val parameterExceptionMap: MutableMap<ParameterType, ParameterException> = HashMap()

        // Every key must map to a non-null entry; a null entry aborts the whole report with
        // IllegalArgumentException instead of skipping that parameter.
        for (parameter in parameters) {
            val parameterData = outputData[parameter]
            if (parameterData == null) {
                throw IllegalArgumentException(FingerprintText.decode(byteArrayOf()) + parameter.name + FingerprintText.decode(byteArrayOf()))
            }
            val key = parameter.name
            val value: Serializable?

            try {
                value = parameterData.value()
            } catch (parameterException: ParameterException) {
                // The exception is kept in parameterExceptionMap. A fallback value is requested
                // from it only when parameter.d() is true; otherwise the key is left out of the
                // output.
                val fallback: Serializable? = if (parameter.d()) parameterException.fallbackValue(parameter) else null
                parameterExceptionMap[parameter] = parameterException
                val priority: Priority
                val level: Int
                // Missing and unavailable parameters are logged as Warning at level 3; any other
                // ParameterException is logged as Info at level 2.
                if (parameterException !is MissingParameterException && parameterException !is UnavailableParameterException) {
                    level = 2
                    priority = info
                } else {
                    priority = Priority.Warning
                    level = 3
                }
                val format = String.format(Locale.ROOT, "", parameter, parameterException.message)
                (reportLog.writer as ReportLogWriter).log(priority, format, level)
                if (fallback == null) {
                    serializableHashMap.remove(key)
                } else {
                    serializableHashMap[key] = fallback
                }
                continue
            }

            // A null value with no exception is also omitted instead of being written as null.
            if (value == null) {
                serializableHashMap.remove(key)
                continue
            }
            serializableHashMap[key] = value
        }

        // Any failure while building or printing the JSON, including the rehash, is rethrown as
        // FingerprintSerializeException, which config also declares.
        val json: String = try {
            val jsonObject = FingerprintJson.toJson(serializableHashMap)
            if (serializableHashMap.containsKey("LocationHash")) {
                try {
                    // The old LocationHash is removed before canonicalizing. The new hash
                    // therefore covers only the other entries, and it is then stored under the
                    // same key.
                    jsonObject.remove("LocationHash")
                    jsonObject.put("LocationHash", FingerprintHash.hash(FingerprintHash.canonicalize(jsonObject), ""))
                } catch (e: JSONException) {
                    throw FingerprintSerializeException(e)
                }
            }
            jsonObject.toString(0)
        } catch (e: Exception) {
            throw FingerprintSerializeException(e)
        }
        serializableHashMap.containsKey("LocationHash")
        (reportLog.writer as ReportLogWriter).log(info, FingerprintText.decode(byteArrayOf()), 0)
        fingerprint.finish()
        return json
    }
}
