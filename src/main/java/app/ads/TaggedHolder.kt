/*
 * Collects many unrelated interface implementations in one class whose behaviour depends on what
 * `payload` holds. The constructors choose a `kind` tag and usually build or accept the `payload`.
 * Each interface method then casts `payload` to the type it needs, whether a byte buffer,
 * declaration container, header reader, swipe behaviour, pointer-record map or crash recorder. A
 * caller must therefore use a holder only through the interface whose cast matches its `payload`;
 * any other call throws a cast exception. `kind` is read only by `build` and by the kind-only
 * constructor, so most methods depend on `payload` alone.
 */
package app.ads

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.ViewCompat
import app.accessibility.ViewCommand
import app.analytics.EventLogger
import app.annotations.ArgumentVisitor
import app.annotations.ArrayArgumentVisitor
import app.callables.DescriptorVisitor
import app.callables.FunctionDescriptor
import app.closures.ModelService
import app.collections.LongMap
import app.connections.IdleConnectionPool
import app.constants.ClassLiteral
import app.crashes.CrashRecorder
import app.crashes.TaskAwaiter
import app.crashes.UncaughtExceptionTask
import app.descriptors.ClassDescriptor
import app.descriptors.ConstructorDescriptor
import app.descriptors.PackageFragmentDescriptor
import app.descriptors.PackageViewDescriptor
import app.descriptors.PropertyDescriptor
import app.descriptors.PropertyGetterDescriptor
import app.descriptors.PropertySetterDescriptor
import app.descriptors.ScriptDescriptor
import app.descriptors.TypeAliasDescriptor
import app.descriptors.TypeParameterDescriptor
import app.descriptors.ValueParameterDescriptor
import app.errors.ReflectionError
import app.events.TaggedEntry
import app.header.HeaderReader
import app.header.StringArrayCollector
import app.imaging.ByteReader
import app.imaging.EndOfDataException
import app.loaders.CachedModelLoader
import app.measurement.EventConnector
import app.media.TaggedAdapter
import app.motion.AnimationCurve
import app.motion.CurveSource
import app.motion.SpringCurve
import app.names.ClassIdentifier
import app.names.Identifier
import app.pointer.PointerChange
import app.pointer.PointerEventData
import app.pointer.PointerRecord
import app.reflection.DeclarationContainer
import app.reflection.FunctionRef
import app.reflection.MutableProperty1Ref
import app.reflection.MutableProperty2Ref
import app.reflection.Property0Ref
import app.reflection.Property1Ref
import app.reflection.Property2Ref
import app.reflection.Sink
import app.resolve.ModuleDescriptor
import app.scheduling.TaskScheduler
import app.settings.SettingsSource
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * `kind` is a plain integer tag fixed at construction, and `payload` is the single object that
 * whichever interface method is called casts to its own expected type.
 */
open class TaggedHolder(
    val kind: Int,
    var payload: Any?,
) : FetchAction, EventLogger, ByteReader, ArgumentVisitor, CurveSource, ViewCommand, DescriptorVisitor, RewardItem {

    /**
     * Amount and type both come from the reward item in `payload`, so a holder used as a
     * `RewardItem` must have been built with such an item.
     */
    override fun getAmount(): Int = (payload as PAGRewardItem).rewardAmount
    override fun getType(): String = (payload as PAGRewardItem).rewardName

    override fun visitEnd() {}

    /**
     * Spring constructor: tags the holder with kind 10 and stores a `SpringCurve` built from the
     * given damping and stiffness, which `get` later returns.
     */
    constructor(damping: Float, stiffness: Float) : this(10, SpringCurve(damping, stiffness, 0.01F))

    /**
     * Same as the primary constructor with the two arguments swapped, so callers can pass
     * `payload` first.
     */
    constructor(payload: Any?, kind: Int) : this(kind, payload)

    @Throws(EndOfDataException::class)
    override fun readUInt16(): Int {
        // High byte first.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun visitClassLiteral(
        name: Identifier,
        literal: ClassLiteral,
    ) {
    }

    /**
     * Modules, value parameters, package views, type parameters, package fragments, classes and
     * scripts produce no reference and return null.
     */
    override fun visitModule(
        descriptor: ModuleDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    override fun visitValueParameter(
        descriptor: ValueParameterDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    override fun visitPackageView(
        descriptor: PackageViewDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    /**
     * Getters, setters and constructors are all routed to `visitFunction`, so each yields a
     * `FunctionRef`.
     */
    override fun visitPropertyGetter(
        descriptor: PropertyGetterDescriptor,
        data: Any?,
    ): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitPropertySetter(
        descriptor: PropertySetterDescriptor,
        data: Any?,
    ): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitTypeParameter(
        descriptor: TypeParameterDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    override fun visitFunction(
        descriptor: FunctionDescriptor,
        data: Any?,
    ): Any? {
        // `payload` must be the `DeclarationContainer` passed to the one-argument constructor
        // (kind 12), and `data` is ignored.
        return FunctionRef(payload as DeclarationContainer, descriptor)
    }

    override fun visitPackageFragment(
        descriptor: PackageFragmentDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    override fun build(
        registry: LoaderRegistry,
    ): DrawConceptContinuation {
        // Kind 0 expects `Resources` and pairs them with the default loader. Every other kind
        // treats `payload` as a `TaggedAdapter`; for example, `TaggedHolder(3)` creates
        // `TaggedAdapter(4)`, so `build` returns a `CachedModelLoader`. `registry` is unused.
        return when (kind) {
            0 -> ResourceIdLoader(payload as Resources, DefaultLoader.instance)
            else -> CachedModelLoader(payload as TaggedAdapter)
        }
    }

    companion object Factory {
        /**
         * `hierarchical` is passed before `selectionMode` because that is the parameter order of
         * the platform `obtain`; the resulting collection info becomes `payload` with kind 5.
         */
        @JvmStatic
        fun Tagged2(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): TaggedHolder {
            return TaggedHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                5,
            )
        }
    }

    override fun visitConstructor(
        descriptor: ConstructorDescriptor,
        data: Any?,
    ): Any? {
        return visitFunction(descriptor, data)
    }

    override fun visitClass(
        descriptor: ClassDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    override fun visitProperty(
        descriptor: PropertyDescriptor,
        data: Any?,
    ): Any? {
        // The number of receivers decides which property type is created.
        val receiverCount = 0 +
            (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        // With one receiver counted for each non-null dispatch or extension receiver, a `var`
        // declared as a member extension has count 2 and yields `MutableProperty2Ref`, while a
        // top-level `val` has count 0 and yields `Property0Ref`.
        val container = payload as DeclarationContainer

        // Mutable properties with no receiver are wrapped in `Sink` instead of a
        // `MutableProperty0`-style type.
        return if (descriptor.isVar) {
            when (receiverCount) {
                0 -> Sink(container, descriptor)
                1 -> MutableProperty1Ref(container, descriptor)
                2 -> MutableProperty2Ref(container, descriptor)
                else -> throw ReflectionError(
                    "Unsupported property: " + descriptor,
                )
            }
        } else {
            when (receiverCount) {
                0 -> Property0Ref(container, descriptor)
                1 -> Property1Ref(container, descriptor)
                2 -> Property2Ref(container, descriptor)
                else -> throw ReflectionError(
                    "Unsupported property: " + descriptor,
                )
            }
        }
    }

    override fun visitArray(
        name: Identifier,
    ): ArrayArgumentVisitor? {
        // "data" and "filePartClassNames" share one collector setup and "strings" uses another.
        // Any other array name returns null, so its elements are not visited.
        return when (name.asString()) {
            "data", "filePartClassNames" -> StringArrayCollector(this, 0)
            "strings" -> StringArrayCollector(this, 1)
            else -> null
        }
    }

    override fun visitEnum(
        name: Identifier,
        enumClass: ClassIdentifier,
        entryName: Identifier,
    ) {
    }

    override fun visitAnnotation(
        classId: ClassIdentifier,
        name: Identifier,
    ): ArgumentVisitor? {
        return null
    }

    override fun visit(
        name: Identifier,
        value: Any?,
    ) {
        // Only two header keys are stored; every other name is ignored.
        val s = name.asString()
        val header = payload as HeaderReader

        if ("version" == s) {
            // A version that is not an `IntArray` is dropped and leaves any earlier value in
            // place.
            if (value is IntArray) {
                header.version = value
            }
        } else if ("multifileClassName" == s) {
            // A non-String value overwrites the stored name with null.
            header.multifileClassName = value as? String
        }
    }

    override fun skip(l: Long): Long {
        val buffer = payload as ByteBuffer
        // The skip is clamped to the bytes remaining: with 10 remaining and `l` = 25 it moves 10
        // and returns 10.
        val skip = minOf(buffer.remaining().toLong(), l).toInt()
        (buffer as Buffer).position(buffer.position() + skip)
        return skip.toLong()
    }

    override fun visitScript(
        descriptor: ScriptDescriptor,
        data: Any?,
    ): Any? {
        return null
    }

    /**
     * Dismisses `view` immediately without animation when the `SwipeDismissBehavior` in `payload`
     * allows it, and returns whether it did.
     */
    override fun perform(
        view: View,
    ): Boolean {
        val behavior = payload as SwipeDismissBehavior<View>
        val valid = behavior.canSwipeDismissView(view)

        if (valid) {
            // With width 300, start-to-end in RTL or end-to-start in LTR moves the view by -300.
            // Every other direction, including any-direction, moves it by +300.
            val isRtl = view.layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
            val swipeDirection = behavior.swipeDirection
            val intCanSwipeDirectionBeDismissed = if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                isRtl
            } else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                !isRtl
            } else {
                false
            }
            val finalOffset = if (intCanSwipeDirectionBeDismissed) {
                -view.width
            } else {
                view.width
            }
            ViewCompat.offsetLeftAndRight(view, finalOffset)
            // After being shifted a full width, the view is also made invisible before the
            // listener is told it was dismissed.
            view.alpha = 0F
            behavior.listener?.onDismiss(view)
        }

        return valid
    }

    /**
     * `index` is ignored, and the spring curve from the spring constructor is returned for any
     * index.
     */
    override fun get(index: Int): AnimationCurve {
        val curve = payload as SpringCurve
        return curve
    }

    /**
     * The bundle is forwarded to the `EventConnector` in `payload` together with two fixed string
     * arguments.
     */
    override fun logEvent(bundle: Bundle) {
        (payload as EventConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * Copies up to `length` bytes into the start of `bytes`. With 3 bytes remaining and `length`
     * 8, it copies 3 and returns 3, and the next call returns -1. A zero `length` also returns -1.
     */
    override fun read(length: Int, bytes: ByteArray): Int {
        val buffer = payload as ByteBuffer
        val len = minOf(length, buffer.remaining())

        return if (len == 0) {
            -1
        } else {
            buffer.get(bytes, 0, len)
            len
        }
    }

    /**
     * Creates a payload only for kinds 2, 3 and 14, and every other kind gets null. Kind 2
     * supplies the pointer-record map that `buildRecords` needs, and kind 3 supplies the adapter
     * that `build` wraps.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            2 -> LongMap<PointerRecord>(null)
            3 -> TaggedAdapter(4)
            14 -> IdleConnectionPool(TaskScheduler.shared, TimeUnit.MINUTES)
            else -> null
        },
    )

    constructor(buffer: ByteBuffer) : this(7, buffer) {
        // This changes the caller's buffer object itself. `readUInt8` and `readUInt16` read single
        // bytes, so their results do not depend on this order.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    constructor(
        container: DeclarationContainer,
    ) : this(12, container)

    @Throws(EndOfDataException::class)
    override fun readUInt8(): Short {
        val buffer = payload as ByteBuffer

        if (buffer.remaining() < 1) {
            throw EndOfDataException()
        }
        
        // Masking with 255 turns a signed byte such as -1 (0xFF) into 255, so results range from 0
        // to 255.
        val i = buffer.get().toInt() and 255
        return i.toShort()
    }

    /**
     * `payload` must be the kind-2 map of pointer id to the last `PointerRecord` seen. Each call
     * pairs every pointer's current data with its previous state and then updates the map for the
     * next event.
     */
    fun buildRecords(event: TaggedEntry, positionSource: ModelService): TaggedEntry {
        val list = (event.value as ArrayList<PointerEventData>)
        val size = list.size
        val changes = LongMap<PointerChange>(size)
        val previousRecords = payload as LongMap<PointerRecord>

        // An empty list yields an empty change map and leaves the stored records untouched.
        for (i in 0..size - 1) {
            val data = list[i]
            val previous = previousRecords.get(data.id)

            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean

            // A pointer with no stored record uses its own uptime and position as the previous
            // values and is treated as previously up.
            if (previous == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // Stored positions are in screen coordinates, so they are converted through
                // `positionSource` before being used as the previous position.
                previousPosition = positionSource.screenToLocal(previous.screenPosition)
                previousUptime = previous.uptime
                previousDown = previous.down
            }

            changes.put(
                data.id,
                PointerChange(
                    data.id,
                    data.uptime,
                    data.position,
                    data.down,
                    data.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    data.type,
                    data.historical,
                    data.scrollDelta,
                    data.originalPosition,
                ),
            )

            // Only pointers that are still down are kept for the next event.
            if (data.down) {
                previousRecords.put(data.id, PointerRecord(data.uptime, data.screenPosition, data.down))
            } else {
                // Removing a released pointer means a later press that reuses the same id starts
                // fresh, with previous down set to false.
                previousRecords.remove(data.id)
            }
        }

        // The change map is wrapped with tag 11 together with the originating event.
        return TaggedEntry(11, changes, event)
    }

    fun recordUncaughtException(
        settings: SettingsSource,
        thread: Thread,
        e: Throwable,
    ) {
        val recorder = payload as CrashRecorder

        // Holding the recorder's lock for both the submit and the wait makes concurrent uncaught
        // exceptions get recorded one at a time.
        synchronized(recorder) {
            e.toString()
            thread.name

            val currentTimeMillis = System.currentTimeMillis()
            val task: Task<*> = recorder.worker.submitTask(UncaughtExceptionTask(recorder, currentTimeMillis, e, thread, settings))

            try {
                // Blocks the crashing thread until the recording task finishes, and any failure
                // while waiting is swallowed so the handler still returns normally.
                TaskAwaiter.await(task)
            } catch (unused: Exception) {
            }

            return
        }
    }
}
