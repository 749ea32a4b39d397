/*
 * Packs many unrelated roles into one object. The immutable kind picks the role, and the two
 * mutable slots first and second hold that role's state. Constructors fill the slots, and each
 * method casts them to the types its role expects, so calling a method that belongs to another
 * kind fails at its first slot cast. The roles are a grouped LRU-ordered list of values, a
 * digest-based safe-key cache, per-key write-lock bookkeeping, a state-flow retry bus, an
 * attribute builder and a lazy property delegate. Others are reactive and load-callback wrappers,
 * and protobuf annotation decoding, where a kind 15 holder reads extension lists and hands each
 * entry to a nested kind 16 holder. Companion helpers format command-line help text wrapped at 74
 * columns.
 */
package app.holder

import adcolony.AdColonySetup
import adcolony.InitializationListener
import adsdk.AdSdk
import adsdk.DeviceInfoProvider
import adsdk.JsonPayload
import adsdk.Message
import adsdk.QueryResult
import adsdk.ResultCallback
import analytics.AnalyticsConnector
import analytics.EventNamesCallback
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.j2_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.j0_2
import androidx.work.w_2
import annotations.AnnotationDescriptor
import app.PlanAdapter
import base.CodeSubcodes
import base.Unit
import builtins.BuiltIns
import builtins.FqNames
import cache.DigestContainer
import cache.DigestFactory
import cache.WriteLock
import classes.NotFoundClasses
import cli.CliOption
import cli.OptionSet
import collect.CollectionUtils
import collect.CollectionUtils2
import collect.EmptyLists
import collect.EmptyMaps
import collect.Indices
import collect.MapUtils
import com.airbnb.epoxy.n0_2
import com.bumptech.glide.load.data.d_2
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.gms.ads.AdError
import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ClassValue
import constants.ConstantValue
import constants.EnumValue
import constants.ErrorValue
import constants.IntValue
import constants.LongValue
import constants.PrimitiveValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue
import declarations.ConstructorDeclaration
import declarations.FunctionDeclaration
import declarations.NamedDeclaration
import declarations.ValueParameter
import declarations.Variable
import descriptors.ClassDescriptor
import descriptors.ClassLookup
import descriptors.ModuleDescriptor
import descriptors.SourceElements
import descriptorutil.DescriptorChecks
import disposables.Disposable
import disposal.DisposableSlots
import engine.SourceLoader
import errors.ErrorTypes
import exceptions.CompositeException
import executor.TaskExecutor
import factories.PoolFactories
import flow.MutableStateFlowImpl
import flow.StateFlows
import fonts.FontResult
import functions.Consumer
import futures.SettableResult
import grouping.LinkedEntry
import grouping.Poolable
import handlers.EventHandler
import interstitial.InterstitialRenderer
import interstitial.InterstitialRouter
import java.io.PrintWriter
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import keys.CacheKey
import labels.text.KindLabels
import lambdas.MemoizedLambda
import lazyprops.PropertyInitializer
import lazyprops.PropertyOwner
import lazyprops.Uninitialized
import listeners.EventNamesListener
import loaders.LoadData
import loading.AnnotationLoader
import loading.ClassProtoContainer
import loading.ProtoContainer
import locks.WriteLockPool
import logging.Logger
import names.NameResolver
import names.ProtoFlags
import operators.MaybeInnerObserver
import operators.SingleInnerObserver
import ordering.KindOrdinals
import ordering.OptionComparator
import pools.ColorItemViewBinding
import properties.PropertyDelegate
import proto.AnnotationProto
import proto.ArgumentProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeParameterProto
import proto.TypeProto
import proto.ValueParameterProto
import proto.ValueProto
import proto.ValueType
import protobuf.ProtoMessage
import protocol.BaseExtensionProtocol
import protoext.ProtoExtensions
import ranges.IndexIterator
import reactive.MaybeResultObserver
import reactive.SingleResultObserver
import reflection.PropertyRef
import resolving.NameResolvers
import retry.RetryController
import retry.RetryListener
import retry.StateFlowView
import rpc.AttributeKey
import rpc.Attributes
import rpc.CallStatus
import rpc.CancellableTask
import serialization.ExtensionProtocol
import singles.SuccessPeek
import sized.SizedPool
import sparse.SparseStore
import storage.LockBasedStorage
import types.KotlinType
import util.HexDigits
import util.LruCache
import util.Preconditions

/**
 * Multi-purpose holder: what [first] and [second] contain depends on [kind].
 */
@Suppress("UNCHECKED_CAST")
class TaggedHolder : EventNamesCallback, MaybeResultObserver, InitializationListener, EventHandler, RetryListener,
    SingleResultObserver, w_2, d_2, AnnotationLoader, PlanAdapter, ResultCallback, PropertyDelegate {

    /**
     * Fixed at construction. onSubscribe, onResult, onComplete, onError, onSuccess and toString
     * branch on it, while the other methods assume the caller already picked the matching kind.
     */
    @JvmField
    val kind: Int

    /**
     * Set by the constructors; build() is the only method that replaces it afterwards.
     */
    @JvmField
    var first: Any? = null

    /**
     * Besides the constructors, set(), build() and getValue() reassign it, so its contents can
     * change over the holder's life.
     */
    @JvmField
    var second: Any? = null

    /**
     * Kind-only constructor: fills both slots with the default structures for that kind, and any
     * kind not listed gets two empty LinkedHashMaps.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                this.first = SizedPool(28)
                this.second = SparseStore(16)
            }
            8 -> {
                // The counter starts at Int.MIN_VALUE, and each emit() publishes a new pair whose
                // code is one higher. Consecutive emissions of the same payload therefore still
                // differ in code.
                val state = StateFlows.create(CodeSubcodes(Int.MIN_VALUE, null))
                this.first = state
                // Gives the retry side a read view over the same state object, with 0 as its
                // second argument.
                this.second = StateFlowView(state, 0)
            }
            13 -> {
                this.first = j0_2()
                this.second = SettableResult()
                // Must run after both slots are assigned, because markState casts first and
                // second.
                markState(w_2.M0)
            }
            18 -> {
                // A head entry with a null key acts as the ring's sentinel: get() relinks entries
                // right after it, and put() and removeLast() work from its prev side.
                this.first = LinkedEntry(null)
                this.second = HashMap<Any?, Any?>()
            }
            22 -> {
                this.first = HashMap<Any?, Any?>()
                // The lock map is filled elsewhere; release() hands fully released locks back to
                // this pool.
                this.second = WriteLockPool(1)
            }
            23 -> {
                this.first = LruCache(1000L)
                // Up to 1000 cached safe keys, plus a thread-safe pool of 10 digest containers
                // borrowed by getSafeKey.
                this.second = PoolFactories.threadSafe(10, DigestFactory())
            }
            24 -> {
                this.first = HashMap<Any?, Any?>()
                this.second = null
            }
            else -> {
                this.first = LinkedHashMap<Any?, Any?>()
                this.second = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Takes the second slot's value before the first's, the reverse of the four-argument
     * constructor, so check argument order at call sites.
     */
    constructor(kind: Int, secondValue: Any?, firstValue: Any?) {
        this.kind = kind
        this.second = secondValue
        this.first = firstValue
    }

    constructor(kind: Int, firstValue: Any?, secondValue: Any?, flag: Boolean) {
        this.kind = kind
        this.first = firstValue
        this.second = secondValue
    }

    /**
     * Both slots stay null until a caller writes them through the public fields.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Resolver used by loadAnnotation, readAnnotationArgument and isValueCompatible, which cast
     * first to the module and second to the not-found-classes table.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses) {
        this.kind = 16
        this.first = module
        this.second = notFoundClasses
    }

    /**
     * Loader role: the annotation-loading overrides read extension fields through the protocol in
     * first and delegate each decoded proto to the kind 16 holder built here.
     */
    constructor(module: ModuleDescriptor, notFoundClasses: NotFoundClasses, protocol: ExtensionProtocol) {
        this.kind = 15
        this.first = protocol
        this.second = TaggedHolder(module, notFoundClasses)
    }

    constructor(states: Map<*, *>) {
        this.kind = 7
        this.first = states
        // The second slot holds a function memoized through lock-based storage and computed by a
        // lambda bound to this holder with tag 7.
        this.second = LockBasedStorage("Java nullability annotation states").createMemoizedFunction(MemoizedLambda(this, 7))
    }

    /**
     * Retry bridge: requestRetry emits through the holder in first, and onRetryCompleted emits
     * through the controller's own retryEventBus.
     */
    constructor(controller: RetryController, retryEventBus: TaggedHolder) {
        this.kind = 9
        this.second = controller
        this.first = retryEventBus
    }

    /**
     * Attribute builder: second stays null until set() records an override, and build() folds the
     * overrides back into first.
     */
    constructor(attributes: Attributes) {
        this.kind = 25
        this.first = attributes
    }

    constructor(status: CallStatus, value: Any?) {
        this.kind = 26
        com.facebook.appevents.n_2.i(status, "status")
        this.first = status
        this.second = value
    }

    constructor(task: CancellableTask, future: ScheduledFuture<*>) {
        this.kind = 27
        this.first = task
        com.facebook.appevents.n_2.i(future, "future")
        this.second = future
    }

    /**
     * The Uninitialized sentinel, not null, marks the value as not yet computed, so a null result
     * from the initializer is still cached.
     */
    constructor(initializer: PropertyInitializer) {
        this.kind = 29
        this.first = initializer
        this.second = Uninitialized.INSTANCE
    }

    /**
     * Grouped lookup. It finds or creates the group for key, moves that group right after the head
     * to mark it as most recently used, and pops the last value stored in it. For example, a group
     * holding [a, b] returns b and keeps [a]; an empty or new group returns null. When a group
     * already exists the map keeps its stored key, and the caller's key is passed to offer().
     */
    fun get(key: Poolable): Any? {
        val entries = this.second as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // Unlink the entry and move it right behind the head.
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        // entry.prev must point at the head before entry.next is read from it; swapping these two
        // lines would read the entry's stale neighbours.
        entry.prev = this.first as LinkedEntry
        entry.next = entry.prev.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) {
            entry.values.removeAt(size - 1)
        } else {
            null
        }
    }

    /**
     * Maps a cache key to a hex string of its message digest. A hit in the LRU cache skips
     * hashing. On a miss, a pooled digest container hashes the key and each digest byte becomes
     * two hex characters. The result is stored back in the cache on both paths.
     */
    fun getSafeKey(key: CacheKey): String? {
        val cache = this.first as LruCache
        var safeKey: String? = synchronized(cache) {
            cache.get(key) as String?
        }
        if (safeKey == null) {
            val pool = this.second as ColorItemViewBinding
            // Borrowed from the shared pool; the finally block returns it even when updating or
            // digesting throws.
            val container = pool.acquire() as DigestContainer
            try {
                key.updateDiskCacheKey(container.messageDigest)
                val digest = container.messageDigest.digest()
                val chars = HexDigits.buffer
                // HexDigits.buffer is shared by all callers, so it is filled and copied into a
                // String under its own lock. String(chars) copies the whole buffer, so the
                // buffer's length sets the output length.
                safeKey = synchronized(chars) {
                    for (i in digest.indices) {
                        val value = digest[i].toInt()
                        val index = i * 2
                        val digits = HexDigits.digits
                        // The and-0xff mask undoes sign extension from toInt. Byte -1 becomes 255,
                        // and 255 ushr 4 = 15, a valid index. Without the mask, -1 ushr 4 would be
                        // far past the end of the table.
                        chars[index] = digits[(value and 0xff) ushr 4]
                        chars[index + 1] = digits[value and 0xf]
                    }
                    String(chars)
                }
            } finally {
                pool.release(container)
            }
        }
        synchronized(cache) {
            cache.put(key, safeKey)
            return safeKey
        }
    }

    /**
     * A result code of 0 sends the typeface to the callback in first; any other code sends the
     * code instead. Both go through the executor in second, not the caller's thread.
     */
    fun deliverResult(result: FontResult) {
        val code = result.result
        val executor = this.second as n0_2
        val callback = this.first as androidx.appcompat.app.n0_2
        if (code == 0) {
            executor.execute(androidx.core.app.c_2(20, callback, result.typeface))
        } else {
            executor.execute(androidx.viewpager2.widget.o_2(callback, code, 4))
        }
    }

    /**
     * Prints help for every option in two passes. The first pass builds each option's flag column
     * and records the widest one. The second pass pads each column to that width, adds three
     * spaces and the description, and wraps the line at 74 columns with findWrapBreak.
     * Continuation lines are indented to the description column. The sorted copy in arrayList2 and
     * the column buffers in arrayList share indexes, and that is how the second pass pairs them.
     */
    fun printOptions(writer: PrintWriter, optionSet: OptionSet) {
        val stringBuffer = StringBuffer()
        val spaces: String = repeatSpaces(1)
        val spaces2: String = repeatSpaces(3)
        val arrayList = ArrayList<StringBuffer>()
        val arrayList2 = ArrayList<Any?>(optionSet.options.values)
        // Sorts a copy with the comparator held in second, so the option set's own map is left
        // untouched.
        Collections.sort(arrayList2, this.second as OptionComparator as Comparator<Any?>)
        var i = 0
        for (obj in arrayList2) {
            val option = obj as CliOption
            val stringBuffer2 = StringBuffer(8)
            val str: String? = option.shortName
            val str2: String? = option.longName
            // Long-only options get three spaces in place of "-x,", so "--name" lines up with
            // "-x,--name" on the other lines. For example, " -v,--verbose" and "    --quiet" both
            // put "--" at column 4.
            if (str == null) {
                stringBuffer2.append(spaces)
                stringBuffer2.append("   --")
                stringBuffer2.append(str2)
            } else {
                stringBuffer2.append(spaces)
                stringBuffer2.append("-")
                stringBuffer2.append(option.shortName)
                if (option.longName != null) {
                    stringBuffer2.append(',')
                    stringBuffer2.append("--")
                    stringBuffer2.append(str2)
                }
            }
            val i2: Int = option.argCount
            if (i2 > 0 || i2 == -2) {
                stringBuffer2.append(" <")
                stringBuffer2.append("arg")
                stringBuffer2.append(">")
            }
            arrayList.add(stringBuffer2)
            if (stringBuffer2.length > i) {
                i = stringBuffer2.length
            }
        }
        val iterator = arrayList2.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val option = iterator.next() as CliOption
            val nextIndex = index + 1
            val stringBuffer4 = StringBuffer(arrayList[index].toString())
            if (stringBuffer4.length < i) {
                stringBuffer4.append(repeatSpaces(i - stringBuffer4.length))
            }
            stringBuffer4.append(spaces2)
            // Column where descriptions start: the widest flag column plus the three-space gap.
            var length = i + 3
            val description: String? = option.description
            if (description != null) {
                stringBuffer4.append(description)
            }
            var str3 = stringBuffer4.toString()
            var wrapAt = findWrapBreak(str3)
            // In this role first holds the line separator appended between wrapped lines and
            // between options.
            val newline = this.first as String
            if (wrapAt != -1) {
                stringBuffer.append(trimTrailingWhitespace(str3.substring(0, wrapAt)))
                stringBuffer.append(newline)
                // When the flag column already reaches 74, continuation lines fall back to a
                // one-space indent so wrapped text still has room.
                if (length >= 74) {
                    length = 1
                }
                val spaces3: String = repeatSpaces(length)
                while (true) {
                    // Each continuation line trims the rest of the text and re-indents it, so
                    // leading spaces left after a break do not pile up.
                    str3 = StringBuffer().append(spaces3).append(str3.substring(wrapAt).trim { it <= ' ' }).toString()
                    wrapAt = findWrapBreak(str3)
                    if (wrapAt == -1) {
                        stringBuffer.append(str3)
                        break
                    }
                    // A continuation line whose only break is the last indent space would rebuild
                    // the same line forever. Forcing the cut to 74 makes every pass consume text.
                    if (str3.length > 74 && wrapAt == length - 1) {
                        wrapAt = 74
                    }
                    stringBuffer.append(trimTrailingWhitespace(str3.substring(0, wrapAt)))
                    stringBuffer.append(newline)
                }
            } else {
                stringBuffer.append(trimTrailingWhitespace(str3))
            }
            if (iterator.hasNext()) {
                stringBuffer.append(newline)
            }
            index = nextIndex
        }
        writer.println(stringBuffer.toString())
    }

    /**
     * Adds value to key's group. A new group is linked just before the head, at the tail end that
     * removeLast() scans first, so a group only ever put and never requested through get() is the
     * first to be drained. Values are appended and popped from the end, so each group behaves as a
     * stack.
     */
    fun put(key: Poolable, value: Any?) {
        val entries = this.second as HashMap<Poolable, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            // Link the new entry right before the head.
            val head = this.first as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList<Any?>()
        }
        entry.values.add(value)
    }

    /**
     * Drops one holder's interest in the lock for safeKey. The key must be present and its count
     * at least 1, otherwise this throws. For example, a count of 2 becomes 1 and the lock stays
     * mapped; a count of 1 becomes 0, the lock is removed and offered to the pool. The lock itself
     * is unlocked only after the bookkeeping.
     */
    fun release(safeKey: String) {
        val writeLock: WriteLock = synchronized(this) {
            val found = (this.first as HashMap<String, Any?>)[safeKey]
            Preconditions.checkNotNull(found, "Argument must not be null")
            val lock = found as WriteLock
            val count = lock.interestedThreads
            if (count < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + lock.interestedThreads)
            }
            lock.interestedThreads = count - 1
            if (lock.interestedThreads == 0) {
                val removed = (this.first as HashMap<String, Any?>).remove(safeKey) as WriteLock
                // Checks that the map entry is still the same lock object read above.
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + lock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val pool = this.second as WriteLockPool
                synchronized(pool.queue) {
                    // The pool keeps at most 10 spare locks; extra ones are not queued.
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
            lock
        }
        // Runs outside synchronized(this), so the holder's monitor is not held while the lock is
        // released.
        writeLock.lock.unlock()
    }

    /**
     * Evicts from the least recently used end. It pops the last value of the tail group, and a
     * group that yields nothing is unlinked, removed from the map, and its key offered. The scan
     * then moves toward the head and returns null once it reaches the head.
     */
    fun removeLast(): Any? {
        val head = this.first as LinkedEntry
        var last = head.prev
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            val entries = this.second as HashMap<Poolable, LinkedEntry>
            val key = last.key
            entries.remove(key)
            key.offer()
            // last's own prev pointer survives the unlink above, so it still leads to the next
            // group toward the head.
            last = last.prev
        }
    }

    /**
     * Turns a serialized annotation value into a constant. The proto's type picks the wrapper, and
     * the unsigned flag picks unsigned wrappers for the integer kinds. Strings, class ids and enum
     * names are resolved through nameResolver, nested annotations through loadAnnotation, and
     * arrays element by element. Any other type throws.
     */
    fun readAnnotationArgument(expectedType: KotlinType, value: ValueProto, nameResolver: NameResolver): ConstantValue {
        val isUnsigned: Boolean = ProtoFlags.IS_UNSIGNED.get(value.flags)
        val constant: ConstantValue = when (value.type) {
            ValueType.BYTE -> {
                // Integer kinds share the wide intValue field and are narrowed by truncation. For
                // example, 300 becomes byte 44 and 65536 becomes short 0.
                val b = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedValue(b) else ByteValue(b)
            }
            ValueType.CHAR -> CharValue(value.intValue.toInt().toChar())
            ValueType.SHORT -> {
                val s = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedValue(s) else ShortValue(s)
            }
            ValueType.INT -> {
                val i = value.intValue.toInt()
                if (isUnsigned) UnsignedValue(i) else IntValue(i)
            }
            ValueType.LONG -> {
                val l = value.intValue
                if (isUnsigned) UnsignedValue(l) else LongValue(l)
            }
            ValueType.FLOAT -> PrimitiveValue(value.floatValue)
            ValueType.DOUBLE -> PrimitiveValue(value.doubleValue)
            // Any nonzero stored value counts as true.
            ValueType.BOOLEAN -> PrimitiveValue(value.intValue != 0L)
            ValueType.STRING -> StringValue(nameResolver.getString(value.stringValue))
            ValueType.CLASS -> ClassValue(NameResolvers.classIdOf(nameResolver, value.classId), value.arrayDimensionCount)
            ValueType.ENUM -> EnumValue(
                NameResolvers.classIdOf(nameResolver, value.classId),
                NameResolvers.nameOf(nameResolver, value.enumValueId)
            )
            ValueType.ANNOTATION -> AnnotationValue(loadAnnotation(value.annotation, nameResolver))
            ValueType.ARRAY -> {
                val elements = value.arrayElements as Iterable<*>
                val list = ArrayList<ConstantValue>(CollectionUtils2.sizeOrDefault(elements, 10))
                for (element in elements) {
                    // Elements are read against the Any type; isValueCompatible checks element
                    // types later against the array's element type.
                    val anyType = (this.first as ModuleDescriptor).builtIns().anyType()
                    list.add(readAnnotationArgument(anyType, element as ValueProto, nameResolver))
                }
                TypedArrayValue(list, expectedType)
            }
            else -> throw IllegalStateException(
                ("Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")").toString()
            )
        }
        return constant
    }

    /**
     * Publishes value paired with the previous code plus one. For example, after construction the
     * first emit carries Int.MIN_VALUE + 1. Int arithmetic wraps instead of failing.
     */
    fun emit(value: Any?) {
        val state = this.first as MutableStateFlowImpl
        val next = CodeSubcodes(((state.value as CodeSubcodes).code as Number).toInt() + 1, value)
        state.updateState(null, next)
    }

    /**
     * The map is created on first use. Keys are compared by identity, so two distinct but equal
     * key objects are stored as separate entries.
     */
    fun set(key: AttributeKey, value: Any?) {
        if (this.second == null) {
            this.second = IdentityHashMap<AttributeKey, Any?>(1)
        }
        (this.second as IdentityHashMap<AttributeKey, Any?>).put(key, value)
    }

    /**
     * Writes the new state under liveData.a's lock and posts liveData.j to the main thread only
     * when the field held i0_2.k before this write. Repeated calls while it holds another value
     * therefore post nothing more. v_2 states then complete the future in second, and t_2 states
     * fail it with their a value.
     */
    fun markState(state: android.support.v4.media.session.b_2) {
        val liveData: i0_2 = this.first as j0_2
        val postTask = synchronized(liveData.a) {
            val wasNotSet = liveData.f === i0_2.k
            liveData.f = state
            wasNotSet
        }
        if (postTask) {
            TaskExecutor.getInstance().postToMainThread(liveData.j)
        }
        if (state is androidx.work.v_2) {
            (this.second as SettableResult).set(state)
        } else if (state is androidx.work.t_2) {
            (this.second as SettableResult).setException(state.a)
        }
    }

    /**
     * Kinds 2 and 3 store the disposable in the inner observer held in second through setOnce;
     * every other kind forwards it to the observer in first.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            2 -> DisposableSlots.setOnce(this.second as SingleInnerObserver, disposable)
            3 -> DisposableSlots.setOnce(this.second as MaybeInnerObserver, disposable)
            11 -> (this.first as SingleResultObserver).onSubscribe(disposable)
            else -> (this.first as SingleResultObserver).onSubscribe(disposable)
        }
    }

    /**
     * Kind 20 answers a message with the advertiser id and limit-ad-tracking flag read from the
     * device info provider. Other kinds hand the result to a waiting thread.
     */
    override fun onResult(value: Any?) {
        when (kind) {
            20 -> {
                val payload = JsonPayload()
                val provider = this.second as DeviceInfoProvider
                com.bumptech.glide.c_2.g(payload, "advertiser_id", provider.controller.advertisingInfo().advertiserId)
                com.bumptech.glide.c_2.k(payload, "limit_ad_tracking", provider.controller.advertisingInfo().limitAdTracking)
                (this.first as Message).withData(payload).send()
            }
            else -> {
                (this.first as Array<QueryResult?>)[0] = value as QueryResult?
                (this.second as CountDownLatch).countDown()
            }
        }
    }

    /**
     * A null or empty zone id fails the load with code 101 and returns. Otherwise the renderer is
     * registered under its zone id and the interstitial is requested.
     */
    override fun onInitializeSuccess() {
        val zoneId = this.first as String
        val empty = TextUtils.isEmpty(zoneId)
        val renderer = this.second as InterstitialRenderer
        if (empty) {
            val error = AdColonyMediationAdapter.createAdapterError(101, "Missing or invalid Zone ID.")
            error.message
            renderer.loadCallback.onFailure(error)
            return
        }
        AdColonySetup.getInstance()
        val options = AdColonySetup.createAdOptions(renderer.adConfiguration)
        AdSdk.setAppOptions(InterstitialRouter.getInstance())
        InterstitialRouter.getInstance()
        // The listener map holds the renderer weakly, so the registration alone does not keep it
        // from being garbage collected.
        val reference = WeakReference(renderer)
        InterstitialRouter.listeners.put(zoneId, reference)
        AdSdk.requestInterstitial(zoneId, InterstitialRouter.getInstance(), options)
    }

    /**
     * Annotation loaders share one pattern: read an extension list from the proto through the
     * protocol in first, treat an absent list as empty, and decode each entry with the kind 16
     * holder in second.
     */
    override fun loadEnumEntryAnnotations(container: ProtoContainer, proto: EnumEntryProto): List<AnnotationDescriptor> {
        val list = proto.getExtension((this.first as ExtensionProtocol).enumEntryAnnotation) as List<*>?
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Reports the failure only when the generator's current load data is the same instance this
     * holder was created for, so callbacks from an earlier load are ignored.
     */
    override fun d(exception: Exception) {
        val generator = this.second as SourceLoader
        val loadData = this.first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val fetcher = loadData.fetcher
            generator.callback.onDataFetcherFailed(generator.originalKey, exception, fetcher, fetcher.c())
        }
    }

    override fun loadTypeParameterAnnotations(proto: TypeParameterProto, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        val list = proto.getExtension((this.first as ExtensionProtocol).typeParameterAnnotation) as List<*>?
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return result
    }

    /**
     * Returns null when the property has no compile-time value extension; otherwise the value is
     * decoded against the expected type.
     */
    override fun loadPropertyConstant(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        val value = ProtoExtensions.extensionOrNull(proto, (this.first as ExtensionProtocol).compileTimeValue) as ValueProto?
        return if (value == null) {
            null
        } else {
            (this.second as TaggedHolder).readAnnotationArgument(expectedType, value, container.nameResolver as NameResolver)
        }
    }

    /**
     * The extension is chosen by message type. Constructors and functions use their own extension,
     * and for properties the callable kind's ordinal picks property (1), getter (2) or setter (3).
     * Any other message or ordinal throws.
     */
    override fun loadCallableAnnotations(container: ProtoContainer, proto: ProtoMessage, callableKind: Int): List<AnnotationDescriptor> {
        val protocol: BaseExtensionProtocol = this.first as ExtensionProtocol
        val list: List<*>?
        if (proto is ConstructorProto) {
            list = proto.getExtension(protocol.constructorAnnotation) as List<*>?
        } else if (proto is FunctionProto) {
            list = proto.getExtension(protocol.functionAnnotation) as List<*>?
        } else {
            if (proto !is PropertyProto) {
                throw IllegalStateException(("Unknown message: " + proto).toString())
            }
            val ordinal = KindOrdinals.ordinalOf(callableKind)
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw IllegalStateException("Unsupported callable kind with property proto")
                    }
                    list = proto.getExtension(protocol.propertySetterAnnotation) as List<*>?
                } else {
                    list = proto.getExtension(protocol.propertyGetterAnnotation) as List<*>?
                }
            } else {
                list = proto.getExtension(protocol.propertyAnnotation) as List<*>?
            }
        }
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Runs the initializer on first access and returns the cached slot afterwards.
     */
    override fun getValue(thisRef: Any?, property: PropertyRef): Any? {
        val owner = thisRef as PropertyOwner
        if (this.second == Uninitialized.INSTANCE) {
            this.second = (this.first as PropertyInitializer).invoke(owner, property)
        }
        return this.second
    }

    /**
     * Starts from the list that first returns for a null key. When v_3 is negative, that list is
     * returned unchanged. Otherwise the list is joined with a collection computed from the reader,
     * the key and v_3.
     */
    override fun listFor(key: Int?): List<*> {
        val list = (this.first as PlanAdapter).listFor(null)
        val reader = this.second as j2_2
        val v3 = reader.v_3
        if (v3 < 0) {
            return list
        }
        val collection = android.support.v4.media.session.b_2.c(reader, key, v3, reader.D(reader.b, v3)) as Collection<*>
        return CollectionUtils.plus(list as Iterable<*>, collection)
    }

    /**
     * Names are forwarded only for a non-empty key equal to "fiam" whose registered listener is
     * non-null, and only when the name set is non-null and non-empty.
     */
    override fun onEventNames(names: HashSet<*>?) {
        val key = this.first as String
        val connector = this.second as AnalyticsConnector
        if (!key.isEmpty()) {
            val listeners = connector.listeners
            if (listeners.containsKey(key) && listeners[key] != null && key == "fiam" && names != null && !names.isEmpty()) {
                (listeners[key] as EventNamesListener).registerEventNames(names)
            }
        }
    }

    override fun onInitializeFailed(error: AdError) {
        AdColonyMediationAdapter.TAG
        error.message
        (this.second as InterstitialRenderer).loadCallback.onFailure(error)
    }

    /**
     * No default values are loaded in this role; the result is null for every property.
     */
    override fun loadAnnotationDefaultValue(container: ProtoContainer, proto: PropertyProto, expectedType: KotlinType): Any? {
        return null
    }

    override fun requestRetry() {
        (this.first as TaggedHolder).emit(Unit.INSTANCE)
    }

    /**
     * Iterates EmptyLists.INSTANCE rather than anything read from proto, so nothing from the proto
     * is decoded here.
     */
    override fun loadPropertyBackingFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<AnnotationDescriptor> {
        val empty = EmptyLists.INSTANCE as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(empty, 10))
        for (annotation in empty) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    override fun loadPropertyDelegateFieldAnnotations(container: ProtoContainer, proto: PropertyProto): List<AnnotationDescriptor> {
        val empty = EmptyLists.INSTANCE as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(empty, 10))
        for (annotation in empty) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    override fun loadValueParameterAnnotations(
        container: ProtoContainer,
        callableProto: ProtoMessage,
        callableKind: Int,
        parameterIndex: Int,
        proto: ValueParameterProto
    ): List<AnnotationDescriptor> {
        val list = proto.getExtension((this.first as ExtensionProtocol).parameterAnnotation) as List<*>?
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    override fun onComplete() {
        when (kind) {
            2 -> (this.first as MaybeResultObserver).onComplete()
            else -> (this.first as MaybeResultObserver).onComplete()
        }
    }

    /**
     * Kind 11 reads the consumer and error.message before forwarding. If that throws, the new
     * throwable is joined with the original error into a CompositeException, which is then sent
     * downstream.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            2 -> (this.first as MaybeResultObserver).onError(error)
            3 -> (this.first as MaybeResultObserver).onError(error)
            11 -> {
                var failure = error
                try {
                    (this.second as SuccessPeek).consumer
                    error.message
                } catch (e2: Throwable) {
                    com.android.billingclient.api.r_2.F(e2)
                    failure = CompositeException(error, e2)
                }
                (this.first as SingleResultObserver).onError(failure)
            }
            else -> (this.first as SingleResultObserver).onError(error)
        }
    }

    /**
     * Default kinds run the consumer in second before passing the value on. If the consumer
     * throws, downstream receives onError with that throwable and onSuccess is never called.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            2 -> (this.first as MaybeResultObserver).onSuccess(value)
            3 -> (this.first as MaybeResultObserver).onSuccess(value)
            11 -> (this.first as SingleResultObserver).onSuccess(value)
            else -> {
                val observer = this.first as SingleResultObserver
                try {
                    ((this.second as SuccessPeek).consumer as Consumer).accept(value)
                } catch (e1: Throwable) {
                    com.android.billingclient.api.r_2.F(e1)
                    observer.onError(e1)
                    return
                }
                observer.onSuccess(value)
            }
        }
    }

    override fun loadTypeAnnotations(proto: TypeProto, nameResolver: NameResolver): ArrayList<AnnotationDescriptor> {
        val list = proto.getExtension((this.first as ExtensionProtocol).typeAnnotation) as List<*>?
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, nameResolver))
        }
        return result
    }

    /**
     * Signals completion on the controller's retryEventBus, not on the holder in first that
     * requestRetry uses.
     */
    override fun onRetryCompleted() {
        (this.second as RetryController).retryEventBus.emit(true)
    }

    override fun loadClassAnnotations(container: ClassProtoContainer): ArrayList<AnnotationDescriptor> {
        val extension = (this.first as ExtensionProtocol).classAnnotation
        val list = container.classProto.getExtension(extension) as List<*>?
        val iterable = (list ?: EmptyLists.INSTANCE) as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(iterable, 10))
        for (annotation in iterable) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    /**
     * Stale results are ignored, using the same identity check as d. Non-null data that the disk
     * cache strategy accepts for the fetcher's data source is stored on the generator, which is
     * then rescheduled. Anything else, null included, goes straight to onDataFetcherReady.
     */
    override fun s(data: Any?) {
        val generator = this.second as SourceLoader
        val loadData = this.first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy = generator.helper.diskCacheStrategy
            if (data != null && strategy.isDataCacheable(loadData.fetcher.c())) {
                generator.dataToCache = data
                generator.callback.reschedule()
            } else {
                val fetcher = loadData.fetcher
                generator.callback.onDataFetcherReady(loadData.sourceKey, data, fetcher, fetcher.c(), generator.originalKey)
            }
        }
    }

    /**
     * Checks the message and callable kind and throws on anything unsupported. The returned list
     * comes from EmptyLists.INSTANCE and nothing is read from the proto.
     */
    override fun loadExtensionReceiverParameterAnnotations(
        container: ProtoContainer,
        proto: ProtoMessage,
        callableKind: Int
    ): List<AnnotationDescriptor> {
        if (proto !is FunctionProto) {
            if (proto !is PropertyProto) {
                throw IllegalStateException(("Unknown message: " + proto).toString())
            }
            val ordinal = KindOrdinals.ordinalOf(callableKind)
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                // Error label for raw kind values: 1 uses KindLabels.FIRST_KIND_NAME, 2 to 4 use
                // the property names, and anything else prints "null".
                val kindName = if (callableKind != 1) {
                    if (callableKind != 2) {
                        if (callableKind != 3) {
                            if (callableKind != 4) "null" else "PROPERTY_SETTER"
                        } else {
                            "PROPERTY_GETTER"
                        }
                    } else {
                        "PROPERTY"
                    }
                } else {
                    KindLabels.FIRST_KIND_NAME
                }
                throw IllegalStateException(
                    ("Unsupported callable kind with property proto for receiver annotations: " + kindName).toString()
                )
            }
        }
        val empty = EmptyLists.INSTANCE as Iterable<*>
        val result = ArrayList<AnnotationDescriptor>(CollectionUtils2.sizeOrDefault(empty, 10))
        for (annotation in empty) {
            result.add((this.second as TaggedHolder).loadAnnotation(annotation as AnnotationProto, container.nameResolver as NameResolver))
        }
        return result
    }

    override fun toString(): String {
        when (kind) {
            // Lists groups from most to least recently used, with each group's value count. For
            // example, two groups give "GroupedLinkedMap( {a:2}, {b:1} )", and an empty ring gives
            // "GroupedLinkedMap(  )".
            18 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = this.first as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    val values = current.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Cuts the trailing ", " left by the last group; skipped when nothing was
                    // appended.
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Merges pending overrides with the base attributes, and for a key set in both the override
     * wins. For example, base {k1=a, k2=b} with override k2=c builds {k1=a, k2=c}. The result
     * replaces first and second is cleared, so calling build again without set() returns the same
     * object.
     */
    fun build(): Attributes {
        if (this.second != null) {
            val pending = this.second as IdentityHashMap<AttributeKey, Any?>
            for (entry in (this.first as Attributes).data.entries) {
                if (!pending.containsKey(entry.key)) {
                    pending.put(entry.key as AttributeKey, entry.value)
                }
            }
            this.first = Attributes(pending)
            this.second = null
        }
        return this.first as Attributes
    }

    /**
     * cancel(false) does not interrupt a task already running. The task's cancelled flag is set
     * before the future is cancelled.
     */
    fun cancel() {
        (this.first as CancellableTask).cancelled = true
        (this.second as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Builds an annotation descriptor for the class resolved from proto.id. Arguments are read
     * only when the proto has some, the class is not an error type, isKind(annotationClass, 5)
     * holds, and the class has exactly one constructor. Otherwise the descriptor gets an empty
     * argument map.
     */
    fun loadAnnotation(proto: AnnotationProto, nameResolver: NameResolver): AnnotationDescriptor {
        val classId = NameResolvers.classIdOf(nameResolver, proto.id)
        val annotationClass = ClassLookup.findClass(this.first as ModuleDescriptor, classId, this.second as NotFoundClasses)
        var arguments: Map<*, *> = EmptyMaps.INSTANCE
        if (proto.arguments.size != 0 && !ErrorTypes.isError(annotationClass) && DescriptorChecks.isKind(annotationClass, 5)) {
            val constructors = annotationClass.constructors()
            val constructor = CollectionUtils.singleOrNull(constructors as Iterable<*>) as ConstructorDeclaration?
            if (constructor != null) {
                val parameters = (constructor as FunctionDeclaration).valueParameters() as Iterable<*>
                val capacity = MapUtils.mapCapacity(CollectionUtils2.sizeOrDefault(parameters, 10))
                // Parameters are keyed by name, with a capacity of at least 16.
                val linkedHashMap = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
                for (parameter in parameters) {
                    linkedHashMap.put((parameter as ValueParameter as NamedDeclaration).name, parameter)
                }
                val argumentList = proto.arguments as Iterable<*>
                val pairs = ArrayList<Any?>()
                for (item in argumentList) {
                    val argument = item as ArgumentProto
                    // An argument whose name matches no constructor parameter is dropped from the
                    // result.
                    val parameter = linkedHashMap[NameResolvers.nameOf(nameResolver, argument.nameId)] as ValueParameter?
                    var pair: Any? = null
                    if (parameter != null) {
                        val name = NameResolvers.nameOf(nameResolver, argument.nameId)
                        val type = (parameter as Variable).type
                        val value = argument.value
                        val constant = readAnnotationArgument(type, value, nameResolver)
                        var result: Any? = null
                        // A value whose decoded type does not match the parameter's type is kept,
                        // but as an ErrorValue describing the mismatch.
                        if (isValueCompatible(constant, type, value)) {
                            result = constant
                        }
                        if (result == null) {
                            val message = "Unexpected argument value: actual type " + value.type + " != expected type " + type
                            result = ErrorValue(message)
                        }
                        pair = CodeSubcodes(name, result)
                    }
                    if (pair != null) {
                        pairs.add(pair)
                    }
                }
                arguments = MapUtils.toMap(pairs)
            }
        }
        val type = annotationClass.defaultType()
        val source = SourceElements.NO_SOURCE
        return AnnotationDescriptor(type, arguments, source)
    }

    /**
     * Checks a decoded constant against the expected type. Scalars must have exactly the expected
     * type. Arrays must have as many elements as the proto array, and every element must pass this
     * check against the array's element type; an empty array passes. A constant that is not an
     * ArrayValue, or whose size differs, throws. Class values fail only when the expected
     * classifier is a class descriptor other than the class-reference class.
     */
    fun isValueCompatible(constant: ConstantValue, expectedType: KotlinType, value: ValueProto): Boolean {
        val valueType = value.type
        if (valueType != ValueType.CLASS) {
            val module = this.first as ModuleDescriptor
            if (valueType != ValueType.ARRAY) {
                return constant.getType(module) == expectedType
            }
            if (constant is ArrayValue) {
                if ((constant.value as List<*>).size == value.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(expectedType)
                    val indices: Iterable<*> = Indices.of(constant.value as Collection<*>)
                    if (indices is Collection<*> && indices.isEmpty()) {
                        return true
                    }
                    val iterator = indices.iterator() as IndexIterator
                    var element: ConstantValue
                    var elementValue: ValueProto
                    // Stops at the first incompatible element and returns false; returns true once
                    // every index has been checked.
                    do {
                        if (!iterator.hasMore) {
                            return true
                        }
                        val index = iterator.nextIndex()
                        element = (constant.value as List<*>)[index] as ConstantValue
                        elementValue = value.arrayElements[index] as ValueProto
                    } while (isValueCompatible(element, elementType, elementValue))
                    return false
                }
            }
            val str = "Deserialized ArrayValue should have the same number of elements as the original array value: " + constant
            throw IllegalStateException(str.toString())
        }
        val classifier = expectedType.typeConstructor().declarationDescriptor()
        val classDescriptor = if (classifier is ClassDescriptor) classifier else null
        if (classDescriptor != null) {
            if (!BuiltIns.classFqNameEquals(classDescriptor, FqNames.CLASS_REFERENCE)) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Returns the position at which [str] should be wrapped to fit 74 columns, or -1 if no wrap is needed.
         */
        @JvmStatic
        fun findWrapBreak(str: String): Int {
            // A newline or tab at index 74 or earlier wins, and the break falls just after it.
            // Otherwise a string of 74 characters or fewer needs no wrap. Longer strings break at
            // the last space, newline or carriage return at or before index 74, but only if that
            // index is above 0. Failing that, they break at the first such character after 74, or
            // return -1 when there is none. For example, an 80-character string with a space at
            // index 70 breaks at 70.
            var indexOf = str.indexOf('\n', 0)
            if (indexOf == -1 || indexOf > 74) {
                indexOf = str.indexOf('\t', 0)
                if (indexOf == -1 || indexOf > 74) {
                    if (74 >= str.length) {
                        return -1
                    }
                    var i = 74
                    while (i >= 0) {
                        val charAt = str[i]
                        if (charAt == ' ' || charAt == '\n' || charAt == '\r') {
                            break
                        }
                        i--
                    }
                    if (i > 0) {
                        return i
                    }
                    // Reached when no usable break exists at or before column 74, so the line runs
                    // past 74 up to the next break.
                    var i3 = 74
                    while (i3 < str.length) {
                        val charAt = str[i3]
                        if (charAt == ' ' || charAt == '\n' || charAt == '\r') {
                            break
                        }
                        i3++
                    }
                    return if (i3 != str.length) i3 else -1
                }
            }
            return indexOf + 1
        }

        @JvmStatic
        fun trimTrailingWhitespace(str: String?): String? {
            // Null and empty input are returned as they are.
            if (str == null || str.length == 0) {
                return str
            }
            var length: Int = str.length
            while (length > 0 && Character.isWhitespace(str[length - 1])) {
                --length
            }
            return str.substring(0, length)
        }

        @JvmStatic
        fun logAdvertiserInfoFailure(error: Throwable) {
            Logger.log("Device.query_advertiser_info failed with error: " + Log.getStackTraceString(error), 0, 1, true)
        }

        /**
         * i must not be negative, because StringBuffer rejects a negative capacity; 0 gives an
         * empty string.
         */
        @JvmStatic
        fun repeatSpaces(i: Int): String {
            val stringBuffer = StringBuffer(i)
            for (i2 in 0 until i) {
                stringBuffer.append(' ')
            }
            return stringBuffer.toString()
        }
    }
}
