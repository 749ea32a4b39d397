package com.facebook.internal

/** Feature codes; [a] is the numeric code, [Unknown] stands for any code not listed. */
enum class i_2(@JvmField val a: Int) {
    Unknown(-1),
}
