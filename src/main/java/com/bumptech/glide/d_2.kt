package com.bumptech.glide

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment argument helpers.
 */
object d_2 {
    /**
     * A property kept in the fragment's arguments under [key] (the property's name when null):
     * reads give [default] while it is absent, writes store it, so it survives recreation.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> h(default: T, key: String?): kotlin.properties.ReadWriteProperty<Fragment, T> =
        object : kotlin.properties.ReadWriteProperty<Fragment, T> {
            override fun getValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>): T {
                val args = thisRef.arguments ?: return default
                val name = key ?: property.name
                return if (args.containsKey(name)) args.get(name) as T else default
            }

            override fun setValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>, value: T) {
                val args = thisRef.arguments ?: android.os.Bundle().also { thisRef.arguments = it }
                args.putAll(androidx.core.os.bundleOf((key ?: property.name) to value))
            }
        }

    /** Reads the fragment argument [key] (null when absent) each time the property is read. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> i(key: String): ReadOnlyProperty<Fragment, T?> =
        ReadOnlyProperty { fragment, _ -> fragment.arguments?.get(key) as T? }
}
