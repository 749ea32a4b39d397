/*
 * Provides stateless static helpers for status checks, dp-to-pixel conversion, hash mixing,
 * building strings and buffers, making small maps and JSON objects, null-argument checks and
 * logging. @JvmStatic lets Java callers reach each method without going through INSTANCE. No
 * method shares state with another. dpToPx reads the context from SdkController on every call, and
 * the logging helpers pass the given tag to SdkLog.
 */
package com.mbridge.msdk.foundation.helpers

import binding.ClassBinding
import com.mbridge.msdk.foundation.controller.SdkController
import com.mbridge.msdk.foundation.tools.ScreenUtils
import com.mbridge.msdk.foundation.tools.SdkLog

import java.util.Collections

import text.TextMeasureRequest

import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.q_2

import org.json.JSONObject

import loader.InitialLoadCoroutine
import strings.StringHelpers

object CodeHelpers {

    @JvmStatic
    fun isTerminalStatus(status: Int): Boolean {
        // Only 6 and 4 count as terminal, so every other value returns false, including 5, which
        // isFinishedStatus treats as finished.
        return status == 6 || status == 4
    }

    @JvmStatic
    fun isFinishedStatus(status: Int): Boolean {
        // Values 1 to 3 give false and 4 or 5 give true. Any other value, such as 0 or 6, throws
        // NullPointerException, so callers must pass only 1 through 5.
        return when (status) {
            1, 2, 3 -> false
            4 -> true
            5 -> true
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return ScreenUtils.dipToPx(SdkController.getInstance().getContext(), dp)
    }

    @JvmStatic
    fun combineHash(value: Int, seed: Int, multiplier: Int): Int {
        // For an Int, hashCode is the value itself. With value 3, seed 2 and multiplier 31, the
        // result is (3+2)*31 = 155. Large inputs overflow and wrap without any error.
        return (value.hashCode() + seed) * multiplier
    }

    @JvmStatic
    fun combineHashWithString(offset: Int, multiplier: Int, text: String): Int {
        return (text.hashCode() + offset) * multiplier
    }

    @JvmStatic
    fun combineHashWithObject(obj: TextMeasureRequest, offset: Int, multiplier: Int): Int {
        return (obj.hashCode() + offset) * multiplier
    }

    @JvmStatic
    fun concatTwo(s1: String, s2: String): String {
        return "$s1$s2"
    }

    @JvmStatic
    fun concatFour(s1: String, s2: String, s3: String, s4: String): String {
        return "$s1$s2$s3$s4"
    }

    @JvmStatic
    fun appendToBuffers(builder: StringBuilder, value: Int, separator: String, buffer: StringBuffer, next: String): StringBuilder {
        builder.append(value)
        builder.append(separator)
        buffer.append(builder.toString())
        return StringBuilder(next)
    }

    @JvmStatic
    fun appendPairToBuffers(builder: StringBuilder, first: String, second: String, buffer: StringBuffer, next: String): StringBuilder {
        builder.append(first)
        builder.append(second)
        buffer.append(builder.toString())
        return StringBuilder(next)
    }

    @JvmStatic
    fun appendToBuilders(builder: StringBuilder, text: String, target: StringBuilder, next: String): StringBuilder {
        builder.append(text)
        target.append(builder.toString())
        return StringBuilder(next)
    }

    @JvmStatic
    fun newClassKeyedMap(clazz: Class<*>, value: ClassBinding): HashMap<Class<*>, ClassBinding> {
        val map = HashMap<Class<*>, ClassBinding>()
        map[clazz] = value
        return map
    }

    @JvmStatic
    fun <K, V> unmodifiableCopy(map: HashMap<K, V>): Map<K, V> {
        // The map is copied before it is wrapped, so later changes to the source HashMap do not
        // show through the returned read-only view.
        return Collections.unmodifiableMap(HashMap(map))
    }

    @JvmStatic
    fun toJsonPair(firstValue: Int, secondValue: Int, firstKey: String, secondKey: String): JSONObject {
        val json = JSONObject()
        // If both keys are equal, the second put overwrites the first, leaving one entry that
        // holds secondValue.
        json.put(firstKey, firstValue)
        json.put(secondKey, secondValue)
        return json
    }

    @JvmStatic
    fun createReflectionProperty(clazz: Class<*>, name: String, typeName: String, index: Int, invoker: d0_2): InitialLoadCoroutine {
        return invoker.e(q_2(clazz, name, typeName, index))
    }

    @JvmStatic
    fun checkNotNullParam(isNull: Int, message: String) {
        // A zero flag throws with the message unchanged, and any nonzero flag returns without
        // effect.
        if (isNull == 0) {
            throw NullPointerException(message)
        }
    }

    @JvmStatic
    fun logInfo(code: Int, prefix: String, tag: String) {
        // The code is appended straight after the prefix with no separator between them.
        SdkLog.info(tag, prefix + code)
    }

    @JvmStatic
    fun logError(prefix: String, tag: String, throwable: Throwable) {
        SdkLog.error(tag, prefix + throwable)
    }

    @JvmStatic
    fun appendErrorAndLog(tag: String, builder: StringBuilder, throwable: Throwable) {
        // If throwable.message is null, StringBuilder.append adds the text "null" before the log
        // call.
        builder.append(throwable.message)
        SdkLog.info(tag, builder.toString())
    }

    @JvmStatic
    fun throwParameterNotNull(isNull: Int, parameterName: String) {
        if (isNull == 0) {
            val exception = NullPointerException(m_2.j(parameterName))
            m_2.k(exception, m_2::class.java.name)
            throw exception
        }
    }

    @JvmStatic
    fun throwNullParameter(isNull: Int, parameterName: String) {
        if (isNull == 0) {
            // The message is the parameter name followed by " must not be null", so "url" gives
            // "url must not be null".
            val exception = NullPointerException(StringHelpers.concat(parameterName, " must not be null"))
            m_2.k(exception, m_2::class.java.name)
            throw exception
        }
    }

    @JvmStatic
    fun describeOrigin(value: Int): String {
        return when (value) {
            1 -> "DECLARATION"
            2 -> "FAKE_OVERRIDE"
            3 -> "DELEGATION"
            4 -> "SYNTHESIZED"
            else -> null.toString()
        }
    }

    @JvmStatic
    fun jsonTokenTypeName(value: Int): String {
        // Codes run from 1 to 10 in the order listed, so 0 and any value above 10 reach the else
        // branch.
        return when (value) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> null.toString()
        }
    }
}
