/*
 * Lets one class serve many unrelated callback and factory interfaces by holding a single object
 * in value and casting it to whatever each method needs. A method only works when the holder was
 * built around the matching object; otherwise its cast throws ClassCastException. Constructors
 * pair a kind number with that object, either given or made by initialValue. Kind 24 wraps a
 * JSONArray and gets helpers that lock on the array for every read and write. Other methods
 * forward to menu presenters, update targets, a floating button's collapsed metrics, a dispatcher
 * store, ad sessions and coil's in-memory image cache.
 */
package app.dispatch2

import androidx.core.view.accessibility.AccessibilityViewCommand as Handler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.n0_2
import androidx.appcompat.widget.ActionMenuPresenter as n_2
import coil.intercept.RealInterceptorChain as p0_2
import androidx.recyclerview.widget.t0_2
import androidx.viewpager2.widget.ViewPager2
import app.adapter.HttpResponse
import app.ads.FetchAction
import app.ads.LoadRequest
import app.ads.Loader
import app.ads.LoaderSource
import app.ads.SourceLoader
import app.bridge.AdSession
import app.bridge.Dispatcher
import app.bridge.ExcludedModuleHost
import app.bridge.JsonArgs
import bindings.ColorItemViewBinding
import coil.memory.MemoryCache.Value as CacheValue
import coil.memory.RealMemoryCache as MemoryCacheImpl
import callbacks.Callback
import clients.ServiceClient
import coil.memory.MemoryCache
import com.android.billingclient.api.r_2
import config.AppContext
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.material.button.b_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import elements.ClassElement
import elements.Element
import fragments.FragmentHook
import fragments.HostFragment
import graph.NeighborSource
import holders.ServiceHolder
import coil.RealImageLoader as ImageLoaderCore
import coil.EventListener as LoadListener
import coil.key.Keyer as CacheKeyMapper
import lookup.ClassLookup
import maps.MapUtils
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import org.json.JSONArray
import org.json.JSONException
import com.google.gson.internal.ObjectConstructor as InstanceFactory
import reflection.DrawBackgroundContinuation
import coil.request.SuccessResult as DrawConceptContinuation
import coil.request.ImageRequest as ProgressEvent
import request.RenderTemplateContinuation
import coil.request.Options as RequestOptions
import resolved.ResolvedClass
import services.Service
import coil.size.Dimension.Pixels as PixelDimension
import coil.size.Size
import coil.util.allowInexactSize
import types.TypeInfo
import updates.ToolViewModel
import updates.UpdateTarget
import coil.util.DEFAULT_BITMAP_CONFIG
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs

// The meaning of value depends on kind.
class MultiTypeHolder : MenuCallback, DrawBackgroundContinuation, FragmentHook, b_2, NeighborSource, InstanceFactory<Any?>, Handler, Callback, t0_2, FetchAction {
    /**
     * The primary constructor is private, so every public constructor fixes both kind and value.
     * Kind can never change afterward, but value is a public var and can be replaced.
     */
    private constructor(type: Int, initialValue: Any?) {
        kind = type
        value = initialValue
    }

    @JvmField
    val kind: Int
    @JvmField
    var value: Any?

    constructor(kind: Int): this(kind, initialValue(kind))

    companion object {
        // Picks the starting object for a holder built from a kind alone: kind 7 opens a private
        // shared-preferences file, 24 an empty JSONArray, 29 a LoaderSource(7), 21 null, and any
        // other kind an empty HashSet. For example, MultiTypeHolder(24) in restoreAds starts with
        // an empty array that addJsonObject can fill.
        private fun initialValue(kind: Int): Any? {
            return when (kind) {
                7   -> AppContext.get().getSharedPreferences(
                        "com.facebook.AccessTokenManager.SharedPreferences",
                        Context.MODE_PRIVATE)
                24  -> JSONArray()
                29  -> LoaderSource(7)
                21  -> null
                else -> HashSet<Any?>()
            }
        }

        // Volatile, so a holder stored here by one thread is seen by other threads without
        // locking.
        @Volatile
        @JvmField
        var instance: MultiTypeHolder? = null

        // Turns a memory-cache hit into a SuccessResult. The cached bitmap is wrapped in a
        // BitmapDrawable using the request's resources. The disk cache key and sampled flag come
        // from the entry's extras, and a missing or wrongly typed flag counts as not sampled. The
        // data source is always MEMORY_CACHE.
        @JvmStatic
        fun buildSuccessResult(chain: coil.intercept.Interceptor.Chain?, req: ProgressEvent, key: MemoryCache.Key?, cached: CacheValue): DrawConceptContinuation {
            val bitmap = cached.bitmap
            val resources = req.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = cached.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val defaultConfig = DEFAULT_BITMAP_CONFIG
            // This is true only when the chain is the loader's own and its placeholder was cached.
            val isPlaceholderCached = chain is p0_2 && chain.isPlaceholderCached
            return DrawConceptContinuation(drawable, req, coil.decode.DataSource.MEMORY_CACHE, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    /**
     * The text is parsed right away, so malformed JSON throws JSONException from this constructor
     * and no holder is made.
     */
    @Throws(JSONException::class)
    constructor(source: String): this(24, JSONArray(source))

    /**
     * Takes the object first and the kind second. No check is made that the object fits the kind.
     */
    constructor(object_: Any?, type: Int): this(type, object_)
    /**
     * The binding argument is not kept; only the loader is held, as kind 13.
     */
    constructor(loader: coil.ImageLoader, binding: ColorItemViewBinding): this(13, loader)
    /**
     * data.b must be a zzbt, or this constructor throws ClassCastException.
     */
    constructor(data: n0_2): this(6, data.b as zzbt)
    /**
     * Holds whatever MapUtils.toLinkedMap returns for data.items, as kind 16.
     */
    constructor(data: RenderTemplateContinuation): this(16, MapUtils.toLinkedMap(data.items))
    constructor(data: JSONArray): this(24, data)

    /**
     * Forwards the close to the held n_2's callback after any root-menu close, passing the
     * original submenu and flag unchanged.
     */
    override fun onCloseMenu(menu: MenuModel, closeAll: Boolean) {
        // Closing a submenu closes the whole root menu first. The presenter's callback may be null.
        if (menu is SubMenuModel) {
            menu.rootMenu.close(false)
        }
        val callback = (value as n_2).callback
        callback?.onCloseMenu(menu, closeAll)
    }

    /**
     * Calls the held no-argument constructor on each call, so every result is a new instance. An
     * InvocationTargetException is unwrapped so that the constructor's own exception becomes the
     * cause. An access failure is raised as AssertionError instead of being wrapped.
     */
    override fun construct(): Any? {
        val constructor = value as Constructor<*>
        try {
            return constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Failed to invoke " + constructor + " with no args", e.targetException)
        } catch (e: IllegalAccessException) {
            throw AssertionError(e)
        }
    }

    /**
     * Builds a new ServiceClient on each call from the held ServiceHolder's service and binding.
     * Both are cast, so fields of other types fail here.
     */
    override fun create(): Any {
        val holder = value as ServiceHolder
        return ServiceClient(holder.service as Service, holder.binding as ColorItemViewBinding)
    }

    /**
     * Returns the resolved classes of the element's direct supertypes, in supertype order. A
     * supertype is skipped when its declaration is missing, its original is not a ClassElement, or
     * the lookup cannot resolve it. The result is an empty list when none qualify.
     */
    override fun getNeighbors(current: Any?): Iterable<*> {
        val element: Element = current as ClassElement
        val lookup = value as ClassLookup
        val supertypes = element.getTypeConstructor().getSupertypes()
        val list = ArrayList<ResolvedClass>()
        for (type in supertypes as Iterable<TypeInfo>) {
            val classifier = type.getTypeConstructor().getDeclaration()
            val original = classifier?.getOriginal()
            val classElement = original as? ClassElement
            val resolved = if (classElement != null) lookup.resolve(classElement) else null
            if (resolved != null) {
                list.add(resolved)
            }
        }
        return list
    }

    /**
     * Mode 1 passes y before x to ToolViewModel, as f does, while g and h pass x first. Locking on
     * the target keeps invoke from running alongside other code that locks the same target.
     */
    override fun e(x: Int, y: Int) {
        val target = value as UpdateTarget
        val update = ToolViewModel(target, y, x, 1)
        synchronized(target) {
            update.invoke()
        }
    }

    /**
     * Same as e but with mode 3.
     */
    override fun f(x: Int, y: Int) {
        val target = value as UpdateTarget
        val update = ToolViewModel(target, y, x, 3)
        synchronized(target) {
            update.invoke()
        }
    }

    /**
     * Mode 0 with x first; the render argument is ignored.
     */
    override fun g(x: Int, y: Int, render: Any?) {
        val target = value as UpdateTarget
        val update = ToolViewModel(target, x, y, 0)
        synchronized(target) {
            update.invoke()
        }
    }

    /**
     * All five metrics come from the button's collapsed state. Width and height are both
     * collapsedSize, so the reported box is square, as are the layout params below.
     */
    override fun getHeight() = (value as ExtendedFloatingActionButton).collapsedSize
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val size = (value as ExtendedFloatingActionButton).collapsedSize
        return ViewGroup.LayoutParams(size, size)
    }
    override fun getPaddingEnd() = (value as ExtendedFloatingActionButton).collapsedPadding
    override fun getPaddingStart() = (value as ExtendedFloatingActionButton).collapsedPadding
    override fun getWidth() = (value as ExtendedFloatingActionButton).collapsedSize

    /**
     * Mode 2 with x first, locked on the target like the other three update methods.
     */
    override fun h(x: Int, y: Int) {
        val target = value as UpdateTarget
        val update = ToolViewModel(target, x, y, 2)
        synchronized(target) {
            update.invoke()
        }
    }

    override fun onOpenSubMenu(item: MenuModel): Boolean {
        val this_ = value as n_2
        // Reopening the presenter's own menu returns false without recording the open submenu id.
        if (item === this_.mMenu) return false
        // Any other menu is cast to a submenu, and its item id is recorded before the callback is
        // consulted. The id stays recorded even when no callback is set and false is returned.
        this_.mOpenSubMenuId = (item as SubMenuModel).item.itemId
        val presenter = this_.callback
        if (presenter != null) {
            return presenter.onOpenSubMenu(item)
        }
        return false
    }

    /* methods for json array */
    fun containsString(from: String): Boolean {
        val ret: Boolean
        synchronized(value as JSONArray) {
            // Scans every index under the array's lock, comparing each string with equals, and
            // stops at the first match.
            ret = (0 until (value as JSONArray).length()).any { getStringAt(it).equals(from) }
        }
        return ret
    }
    /**
     * Appends at the end under the array's lock, so concurrent adds do not interleave with reads.
     */
    fun addString(string: String) {
        synchronized(value as JSONArray) {
            (value as JSONArray).put(string)
        }
    }
    /**
     * Appends the JSON object held by args, not a copy made here.
     */
    fun addJsonObject(args: JsonArgs) {
        synchronized(value as JSONArray) {
            (value as JSONArray).put(args.json)
        }
    }
    /**
     * An index out of range or holding a non-object yields a new empty JsonArgs instead of
     * throwing.
     */
    fun getJsonObjectAt(index: Int): JsonArgs {
        return synchronized(value as JSONArray) {
            val optJSONObject = (value as JSONArray).optJSONObject(index)
            if (optJSONObject != null) JsonArgs(optJSONObject) else JsonArgs()
        }
    }
    /**
     * Holds the lock while calling getJsonObjectAt, which locks the same array again. Java
     * monitors are reentrant, so this cannot deadlock, and the length read first stays valid for
     * every index.
     */
    fun getAllJsonObjects(): Array<JsonArgs> {
        val ret: Array<JsonArgs>
        synchronized(value as JSONArray) {
            val size = (value as JSONArray).length()
            ret = Array<JsonArgs>(size) { getJsonObjectAt(it) }
        }
        return ret
    }
    /**
     * Does nothing once the module is initialized. Otherwise it collects every other session and
     * hands the list to c_2.f.
     */
    @Suppress("UNCHECKED_CAST")
    fun restoreAds() {
        val value = this.value as ExcludedModuleHost
        if (value.moduleInitialized) {
            return
        }
        // A kind-24 holder, so it starts as an empty JSONArray.
        val pendingAds = MultiTypeHolder(24)
        // Sessions in states 4, 5 and 6 are left out.
        (r_2.e().k().d as ConcurrentHashMap<*, AdSession>).values.filter { it.state.let { state -> state != 4 && state != 5 && state != 6 } }.forEach {
            // Each entry carries four fields; a null ad id is replaced before it is stored.
            val data = JsonArgs().apply {
                com.bumptech.glide.c_2.g(this, "ad_session_id", it.sessionId)
                com.bumptech.glide.c_2.g(this, "ad_id", it.adId ?: "")
                com.bumptech.glide.c_2.g(this, "zone_id", it.zoneId)
                com.bumptech.glide.c_2.g(this, "ad_request_id", it.requestId)
            }
            pendingAds.addJsonObject(data)
        }
        // The collected array is handed over even when no session qualified and it is empty.
        com.bumptech.glide.c_2.f(value.info, "ads_to_restore", pendingAds)
    }

    override fun perform(view: View, arguments: Handler.CommandArguments?): Boolean {
        // The held object must be a ViewPager2, and so must the view argument, or the casts throw.
        val adWebView = value as ViewPager2
        // The page index comes from the view passed in, not from the held pager.
        val curIndex = (view as ViewPager2).currentItem
        val value = adWebView
        // The pager advances one page with smooth scrolling only when user input is enabled. The
        // method returns true either way.
        if (value.isUserInputEnabled) {
            value.setCurrentItem(curIndex + 1, true)
        }
        return true
    }

    /**
     * Kind 5 appends the held fragment to the default text. Kind 24 returns the array's JSON text,
     * read under the array's lock. Every other kind uses the default text.
     */
    override fun toString(): String {
        return when (kind) {
            5 -> "${super.toString()}{fragment=${value as HostFragment}}"
            24 -> (value as JSONArray).run {
                synchronized(this) {
                    return this.toString()
                }
            }
            else -> super.toString()
        }
    }

    /**
     * Locks the store, makes the dispatcher ready, then looks up its key, all as one step, so no
     * other holder of the store's lock can run between them. A hit is wrapped as
     * HttpResponse(data, 1); a miss returns null.
     */
    fun findCachedResult(): HttpResponse? {
        val queue = (value as Dispatcher)
        val data = (queue.store as storage.Store).run {
            synchronized(this) {
                queue.ensureReady(true)
                return@synchronized find((queue.storeKey as storage.StoreKey).id)
            }
        }
        return if (data != null) HttpResponse(data, 1) else null
    }
    /**
     * The request argument is not used; every loader wraps the held LoaderSource with 1.
     */
    override fun createLoader(v: LoadRequest): Loader = SourceLoader(value as LoaderSource, 1)

    /**
     * Reads under the array's lock, using optString, so a missing index does not throw.
     */
    fun getStringAt(index: Int): String {
        synchronized(value as JSONArray) {
            return (value as JSONArray).optString(index)
        }
    }

    /**
     * Returns a cached value only when the request allows memory-cache reads and the cached bitmap
     * fits this request's size, config and scale. Otherwise it returns null.
     */
    fun readMemoryCache(req: ProgressEvent, key: MemoryCache.Key, size: Size,
                        scale: coil.size.Scale): CacheValue? {
        // Read the in-memory cache.
        if (!req.memoryCachePolicy.readEnabled) return null
        // The strong cache is checked before the weak one, and a missing memory cache means a
        // miss.
        val weakCache = (value as ImageLoaderCore).memoryCacheLazy.value as MemoryCacheImpl?
        val value = weakCache?.strongMemoryCache?.get(key) ?: weakCache?.weakMemoryCache?.get(key)

        // Ensure the size of the cached bitmap is valid for this request.
        if (value != null) {
            val bitmap = value.bitmap
            val config = bitmap.config
            val isValid: Boolean = run {
                // A bitmap with no config is checked as if it were ARGB_8888.
                if (!ColorItemViewBinding.isConfigValid(req, config ?: Bitmap.Config.ARGB_8888)) {
                    return@run false
                }
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                // An original-size request accepts only a bitmap that was not sampled.
                if (size == Size.ORIGINAL) {
                    return@run !isSampled
                }
                // A transformed entry matches only when its recorded size text equals this
                // request's size text exactly.
                val transformationSize = key.extras["coil#transformation_size"]
                if (transformationSize != null) {
                    return@run transformationSize == size.toString()
                }
                val width = bitmap.width
                val height = bitmap.height
                // A dimension that is not in pixels becomes Int.MAX_VALUE, which the exact check
                // below treats as matching any size.
                val dstWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                val dstHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                val multiplier = coil.decode.DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                val allowInexact = req.allowInexactSize
                if (allowInexact) {
                    // Upscaling is capped at 1.0, so a smaller cached bitmap is judged at its own
                    // size. With a 100 by 100 bitmap, a 50 by 50 target and a multiplier of 0.5,
                    // the width differs from 50 by 0, so it is valid.
                    val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                    if (abs(dstWidth - width * downsampleMultiplier) <= 1.0 ||
                        abs(dstHeight - downsampleMultiplier * height) <= 1.0) {
                        return@run true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)) {
                    return@run true
                }
                // If no dimension matched within one pixel, the entry is still valid unless exact
                // size is required and the multiplier is not 1.0, or upscaling is needed for a
                // sampled bitmap. In the 100-to-50 example with exact size required, the
                // multiplier is 0.5, so the result is invalid.
                !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
            }
            if (isValid) {
                return value
            }
        }

        return null
    }

    /**
     * Builds the memory-cache key from the first keyer that accepts the data's runtime class. The
     * result is null when no keyer yields a key.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildCacheKey(req: ProgressEvent, obj: Any, type: RequestOptions, options: LoadListener): MemoryCache.Key? {
        val mappers = (value as ImageLoaderCore).components.keyers
        var result: String? = null
        var index = 0

        // The first mapper registered for the data's type that yields a key wins.
        val size = mappers.size
        while (index < size) {
            val mapper = mappers[index] as Pair<*, *>

            val myMapper = mapper.first as CacheKeyMapper<Any>
            // A keyer applies when its registered class is the data's class or one of its
            // supertypes. A keyer that returns null is skipped and the search goes on.
            if ((mapper.second as Class<*>).isAssignableFrom(obj.javaClass)) {
                result = myMapper.key(obj, type)
                if (result != null) break
            }
            index++
        }

        result ?: return null

        // Combine the data-derived cache key with the parameters.
        val parameters = req.parameters.entries
        val emptyExtras = emptyMap<String, String>()
        val map: Map<*, *>
        // With no request parameters, the key gets an empty extras map.
        if (parameters.isEmpty()) {
            map = emptyExtras
        } else {
            map = LinkedHashMap<Any?, Any?>()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                // A parameter entry can never be used as a key extra.
                throw ClassCastException()
            }
        }
        return if (map.isEmpty()) {
            MemoryCache.Key(result, emptyExtras as Map<String, String>)
        } else {
            MemoryCache.Key(result, LinkedHashMap(map) as Map<String, String>)
        }
    }
}
