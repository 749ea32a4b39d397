/*
 * Hands out composable content for lazy layout items and caches it by key in c. a returns the
 * cached entry's lambda only when the entry's index and content type both match the request. On a
 * mismatch or a miss it builds a new u_2 and stores it under the same key, replacing the old
 * entry. The lambda is created only when first needed and is kept in the entry's d field.
 */
package androidx.compose.foundation.lazy.layout

import collection.ItemCache
import composable.ComposableLambda
import lazystate.ItemProvider
import saveable.ComposeContext

/**
 * Creates composable item content and caches it by key.
 */
class v_2(@JvmField val a: ComposeContext, @JvmField val b: z_2) {

    @JvmField
    val c: ItemCache = ItemCache()

    fun a(index: Int, key: Any?, contentType: Any?): Function2<*, *, *> {
        val cache = c
        val cached = cache.get(key) as u_2?
        var content: ComposableLambda?
        if (cached != null && cached.c == index && cached.b == contentType) {
            // Reuses the matching entry; if it has no lambda yet, one is built once here and kept
            // in d for later calls.
            content = cached.d
            if (content == null) {
                val block = t_2(0, cached.e, cached)
                content = ComposableLambda(818252804, block, true)
                cached.d = content
            }
        } else {
            val created = u_2(this, index, key, contentType)
            cache.set(key, created)
            content = created.d
            if (content == null) {
                val block = t_2(0, this, created)
                content = ComposableLambda(818252804, block, true)
                created.d = content
            }
        }
        return content
    }

    fun b(key: Any?): Any? {
        var contentType: Any? = null
        // A null key returns null without touching the cache. An unknown key falls back to the
        // provider, and a key missing from its index map (-1) also gives null.
        if (key == null) {
            return null
        }
        val cached = c.get(key) as u_2?
        if (cached != null) {
            contentType = cached.b
        } else {
            val provider = b.invoke() as ItemProvider
            val index = provider.keyIndexMap.indexOf(key)
            if (index != -1) {
                contentType = provider.getContentType(index)
            }
        }
        return contentType
    }
}
