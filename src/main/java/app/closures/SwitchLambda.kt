/*
 * Packs many unrelated one-argument callbacks into one function class: the kind number picks a
 * branch, and two captured arguments give that branch its context. The branches cover releasing
 * component and frame callbacks, checking focus order, attaching composable content to a
 * lifecycle, draining a closed channel, placing layout content, building navigation options,
 * copying zoom animation values, completing futures, resolving reflected and deserialized classes
 * and enum entries, choosing type qualifiers and writing inset rulers. Each branch casts the
 * invoked value and both arguments to its own types. A kind paired with the wrong arguments
 * therefore fails with a ClassCastException when invoked, not when constructed.
 */
package app.closures

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import annotated.AnnotationDescriptor
import annotations.AnnotationResolution
import binaries.KotlinBinaryClass
import bindings.EditorMainMenuItemTextBinding
import builtins.AnnotationNames
import builtins.BuiltIns
import channels.Closed
import channels.SignalChannel
import components.DeserializationComponents
import composable.ComposableLambda
import connection.LockHolder
import coroutines.ValueSupplier
import declarations.ClassDeclaration
import declarations.Sources
import descriptors.DeclarationHolder
import descriptors.EnumEntryClass
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import entries.EntryFactory
import flow.EditorMainMenuItemImageBinding
import freeze.FreezeMarks
import freeze.StateSet
import freeze.Target
import freeze.Transition
import future.HandlerHolder
import futures.DeferredHolder
import geometry.PanPoint
import geometry.ScaledPanPoint
import graphics.ContentLayoutHolder
import graphics.LazyLayoutHolder
import graphs.GraphUtils
import handler.ProgressHolder
import headers.HeaderKind
import java.io.IOException
import java.util.concurrent.CancellationException
import javacontext.AnnotationsLambda
import javacontext.Components
import javadefaults.AnnotationArguments
import javadefaults.QualifierApplicability
import kotlinclass.ReflectKotlinClasses
import kotlintypes.SimpleKotlinType
import layout.InsetsModifier
import layout.InsetsRulerPair
import layout.InsetsValue
import layout.InsetsValues
import layout.PlaceableItem
import layout.Placer
import layout.RectRulers
import merge.StateMerger
import metadata.metadataVersionOrDefault
import names.ClassIdentifier
import names.SimpleName
import navigation.BackStackEntry
import navigation.Controller
import navigation.Destination
import navigation.Graph
import navigation.NavigationOptions
import navigation.Navigator
import navigation.OptionsBuilder
import navigation.ParentSelector
import node.ErrorCallback
import node.RulerWriter
import proto.EnumEntryProto
import reflection.JavaField
import reflection.ReflectClassIds
import reflection.ReflectedClass
import resolve.DescriptorClassIds
import results.ClassResult
import scopes.ClassRequest
import scopes.FoundClass
import scopes.JavaClassDescriptor
import scopes.LazyJavaAnnotation
import scopes.NotFoundClass
import scopes.PackageScope
import scopes.ScopeHolder
import scopes.ScopeLambda
import scopes.SyntheticClass
import sequences.Traversal
import app.bridge.Dispatcher
import shared.ResolverContext
import storage.LazyValue
import support.ClassLoading
import support.Rounding
import synthetic.SyntheticParts
import typeenhancement.QualifierTable
import typeenhancement.TypeEnhancement
import typeenhancement.TypeHolder
import typeenhancement.TypeQualifiers
import units.IntOffsets
import zoom.AnimationRequest
import zoom.UpdateBuilder

/**
 * One function object whose behaviour is fixed at construction by kind, numbered 0 to 21, with any
 * other value taking the default branch. The meaning and type of arg1 and arg2 depend entirely on
 * kind, so callers must pass the pair each branch casts to.
 */
class SwitchLambda(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?
) : (Any?) -> Any? {
    /**
     * Branches that only cause side effects return Unit. Lookup branches return a result or null,
     * and predicate branches return a Boolean.
     */
    override fun invoke(value: Any?): Any? = when(kind) {
        0 -> {
            val effect = value as DisposableEffectScope
            val context = arg1 as Context
            val listener = arg2 as ComponentCallbacksListener
            val appContext = context.applicationContext
            // Callbacks are registered on the application context, not the passed context, so
            // registration follows the application object rather than a shorter-lived one.
            appContext.registerComponentCallbacks(listener)
            // The branch's result is what this call returns when given the same context and
            // listener; the leading 1 here and 2 in the next case are the only differences between
            // the two branches.
            androidx.compose.foundation.lazy.layout.v0_2(1, context, listener)
        }
        1 -> {
            val effect = value as DisposableEffectScope
            val context = arg1 as Context
            val callbacks = arg2 as CompletionResult
            val appContext = context.applicationContext
            appContext.registerComponentCallbacks(callbacks)
            androidx.compose.foundation.lazy.layout.v0_2(2, context, callbacks)
        }
        2 -> {
            val throwable = value as Throwable?
            val lock = arg1 as ListenerRegistry
            val callback = arg2 as FrameCallback
            // Removal happens while holding the registry's lock so it cannot interleave with other
            // code that changes the listener list under the same lock. The throwable is ignored,
            // so removal happens whether or not the job failed.
            synchronized(lock.lock) { lock.listeners.remove(callback) }
            Unit
        }
        3 -> {
            val throwable = value as Throwable?
            ((arg1 as androidx.compose.runtime.h1_2).b as Choreographer).removeFrameCallback(arg2 as FrameCallback)
            Unit
        }
        4 -> {
            var node = value as View
            // Checks whether the view named by nextFocusForwardId is exactly arg2.
            val targetId = node.nextFocusForwardId
            val predicate = ViewMatcher(targetId, 1)
            var prevInner: View? = null
            var found: View? = null
            // The search starts in the node's own subtree and climbs one ancestor at a time,
            // passing the child just searched as prevInner. Climbing stops at arg1, the root, or
            // at a parent that is not a View, in which case found stays null. For example, if view
            // A names sibling B, the search in A finds nothing, then climbs to their parent with
            // prevInner = A and finds B there.
            while (true) {
                val match = ViewSearch.findInSubtree(node, predicate, prevInner)
                if (match == null && node !== (arg1 as ViewGroup?)) {
                    val parent: ViewParent? = node.parent
                    if (parent != null && parent is View) {
                        prevInner = node
                        node = parent
                        continue
                    }
                } else {
                    found = match
                }
                break
            }
            (found === (arg2 as View?))
        }
        5 -> {
            val continuation = value as RenderTemplateContinuation
            val host = arg1 as ServiceHost
            // A disposed host ignores new content entirely.
            if (!host.disposed) {
                val lifecycle = continuation.lifecycleOwner.lifecycle
                val content = arg2 as ComposableLambda
                host.lastContent = content
                // The first call only records the lifecycle and starts observing it, with content
                // kept in lastContent. Later calls set content right away only when the
                // continuation's lifecycle is at least CREATED; otherwise the stored lastContent
                // is the only change.
                if (host.lifecycle == null) {
                    host.lifecycle = lifecycle
                    lifecycle.addObserver(host)
                } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    val stubContent = ServiceHostContent(host, content, 1)
                    host.composition.setContent(
                        ComposableLambda(1330788943, stubContent, true)
                    )
                }
            }
            Unit
        }
        6 -> {
            val exception = value as IOException
            val dispatcher = arg2 as Dispatcher
            // The flush runs while holding the monitor of arg1, so it is serialized with other
            // code locking the same object; the IOException itself is not inspected.
            synchronized(arg1 as LockHolder) { dispatcher.flush() }
            Unit
        }
        7 -> {
            val cause = value as Throwable?
            (arg1 as ErrorCallback).invoke(cause)
            val guardHolder = arg2 as EditorMainMenuItemImageBinding

            (guardHolder.channel as SignalChannel<*>).error(false, cause)
            // Drains messages still queued after the failure and hands each to the undelivered
            // handler with the cause. The loop ends at the Closed marker or when the queue yields
            // null.
            while (true) {
                val message = (guardHolder.channel as SignalChannel<*>).dequeue()
                if (message is Closed)
                    break

                message ?: break
                HandlerHolder.undeliveredHandler.invoke(message, cause)

            }
            Unit
        }
        8 -> {
            val scope = value as Placer
            val holder = arg2 as ContentLayoutHolder

            // Places the item at offset (0, 0) with the holder's layer block; this branch and the
            // next differ only in the holder type that supplies the block.
            Placer.placeWithLayer(scope, arg1 as PlaceableItem, 0, 0, holder.layerBlock, 4)
            Unit
        }
        9 -> {
            val scope = value as Placer
            val holder = arg2 as LazyLayoutHolder

            Placer.placeWithLayer(scope, arg1 as PlaceableItem, 0, 0, holder.layerBlock, 4)
            Unit
        }
        10 -> {
            val throwable = value as Throwable?
            (arg1 as ProgressHolder).handler.removeCallbacks(arg2 as androidx.core.app.c_2?)
            Unit
        }
        11 -> {
            val builder = value as OptionsBuilder
            val anim = builder.anim
            // Enter and exit animations are set to 0 for every navigation built here.
            anim.enter = 0
            anim.exit = 0

            val destination = arg1 as Destination?
            if (destination is Graph) {
                val hierarchy = Traversal.generate(destination, ParentSelector.INSTANCE).iterator()
                // Walks the destinations generated from the target graph with ParentSelector. If
                // one equals the parent of the controller's current destination, nothing is
                // popped. If the sequence runs out with no match, the back stack is popped up to
                // and including the start destination of the controller's graph.
                while (true) {
                    val controller = arg2 as Controller
                    if (!hierarchy.hasNext()) {
                        builder.popUpToId = GraphUtils.findStartDestination(controller.graph()).id
                        builder.inclusive = true
                        break
                    }
                    val ancestor = hierarchy.next() as Destination
                    if (ancestor == controller.currentDestination()?.parent) {
                        break
                    }
                }
            }

            Unit
        }
        12 -> {
            val entry = value as BackStackEntry
            val route = entry.destination
            // An entry with no destination yields null.
            route?.let {
                val navigator = arg1 as Navigator
                val options = arg2 as NavigationOptions?
                val destination = navigator.navigate(it, entry.arguments(), options)
                when {
                    destination != null -> {
                        if (destination == it) entry
                        else {
                            val destinationHost = navigator.state().controller
                            // A new entry gets the returned destination's default arguments merged
                            // into the old arguments, and the host's context, lifecycle state and
                            // view model.
                            val destinationArgs = destination.addInDefaultArgs(entry.arguments())
                            EntryFactory.create(
                                destinationHost.context, destination, destinationArgs,
                                destinationHost.hostLifecycleState(),
                                destinationHost.viewModel
                            )
                        }
                    }
                    else -> null
                }
            }
        }
        13 -> {
            val state = value as UpdateBuilder
            val arg1 = arg1 as AnimationRequest
            val valueAnimatorScale = arg2 as ValueAnimator
            // A NaN zoom in the request means zoom is not animated, so state.zoom and overZoom are
            // left alone.
            if (!arg1.zoom.isNaN()) {
                state.zoom = valueAnimatorScale.getAnimatedValue("zoom") as Float
                state.overZoom = arg1.overZoom
            }
            val animationListener = arg1.overPan
            // Determine which target to use and update state
            if (arg1.pan != null) {
                // Both pan kinds read the animator's panX and panY values. Setting one kind clears
                // the other so the builder never holds both, and panRelative is false because the
                // animated values are absolute targets.
                val targetX = valueAnimatorScale.getAnimatedValue("panX") as Float
                val targetY = valueAnimatorScale.getAnimatedValue("panY") as Float
                state.scaledPan = null
                state.pan = PanPoint(targetX, targetY)
                state.panRelative = false
                state.overPan = animationListener
            } else if (arg1.scaledPan != null) {
                val targetX = valueAnimatorScale.getAnimatedValue("panX") as Float
                val targetY = valueAnimatorScale.getAnimatedValue("panY") as Float
                state.pan = null
                state.scaledPan = ScaledPanPoint(targetX, targetY)
                state.panRelative = false
                state.overPan = animationListener
            }
            // No else: If neither target exists, leave state.pan/state.scaledPan unchanged
            state.hasPanX = arg1.hasPanX
            state.hasPanY = arg1.hasPanY
            state.notify = arg1.notify
            Unit
        }
        14 -> {
            val fragmentAnim = value as Transition?

            val defaultState = StateSet.EMPTY
            // A null transition falls back to StateSet.EMPTY for both the current state and the
            // pass-to state.
            val curState = fragmentAnim?.current ?: defaultState
            val passToState = fragmentAnim?.passTo ?: defaultState

            // Every target copies the current state, putting FreezeMarks.FROZEN in a different
            // argument slot per target together with its own trailing number. The exhaustive when
            // means a new Target value must get a branch here.
            val actualFrozenState = when (arg1 as Target) {
                Target.CurrentFragmentToBeFrozen ->
                    StateSet.copyOf(curState, FreezeMarks.FROZEN, null, null, 6)
                Target.PassToFragmentToBeFrozen ->
                    StateSet.copyOf(curState, null, null, FreezeMarks.FROZEN, 3)
                Target.PassToFragmentToBeUnfrozen ->
                    StateSet.copyOf(curState, null, FreezeMarks.FROZEN, null, 5)
            }
            val merger = arg2 as StateMerger
            // The merged result is this branch's return value.
            merger.merge(fragmentAnim, actualFrozenState, passToState)
        }
        15 -> {
            val throwable = value as Throwable?
            val thisDeferred = arg1 as DeferredHolder
            // Cancellation cancels the waiter's future, any other throwable completes it
            // exceptionally, and a normal finish completes it with the supplier's value. In all
            // three paths cancelled is set to true first.
            if (throwable != null) {
                if (throwable is CancellationException) {
                    thisDeferred.cancelled = true
                    // The references are cleared only when the future accepted this outcome; if
                    // the future was already done, tag, waiter and cancellationFuture are kept.
                    if (thisDeferred.waiter?.future?.cancel(true) == true) {
                        thisDeferred.tag = null
                        thisDeferred.waiter = null
                        thisDeferred.cancellationFuture = null
                    }
                } else {
                    thisDeferred.cancelled = true
                    if (thisDeferred.waiter?.future?.completeExceptionally(throwable) == true) {
                        thisDeferred.tag = null
                        thisDeferred.waiter = null
                        thisDeferred.cancellationFuture = null
                    }
                }
            } else {
                // The value is taken from the supplier only on normal completion, so get() is
                // never called after a failure.
                val completeValue = (arg2 as ValueSupplier).get()
                thisDeferred.cancelled = true
                if (thisDeferred.waiter?.future?.complete(completeValue) == true) {
                    thisDeferred.tag = null
                    thisDeferred.waiter = null
                    thisDeferred.cancellationFuture = null
                }
            }
            Unit
        }
        16 -> {
            val name = value as SimpleName

            val declaration = arg1 as DeclarationHolder
            // A name matching the holder's own declaration is answered by this call, cast to a
            // Collection.
            if (declaration.name == name) com.android.billingclient.api.r_2.u(declaration) as Collection<*>
            else {
                val parts = arg2 as ScopeHolder
                val collected = parts.collectParts(name)
                // Otherwise the supertype results come first in the combined list, followed by the
                // parts collected for the name.
                parts.collectSupertypes(name) + collected
            }

        }
        17 -> {
            val name = value as SimpleName

            val scope = arg1 as ScopeHolder
            // Nested classes are looked up in a fixed order: real nested class names, then
            // generated names, then enum entry fields; a name in none of them gives null.
            val contains = (scope.nestedClassNames.invoke() as Set<*>).contains(name)
            val context = arg2 as ResolverContext
            val owner = scope.owner
            if (contains) {
                val components = context.components as Components
                val classId = DescriptorClassIds.classIdOf(owner)!!.nested(name)
                val finder = components.classFinder
                val packageName = classId.packageName()
                // Builds the JVM binary name. Package a.b with relative name Outer.Inner becomes
                // a.b.Outer$Inner, and in the root package just Outer$Inner.
                val relativeName = classId.relativeClassName().asString().replace('.', '$')
                val binaryName = if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                val loadedClass = ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, binaryName)
                // A class the loader cannot find gives null rather than an exception.
                val resolvedClass = if (loadedClass != null) ReflectedClass(loadedClass) else null
                if (resolvedClass != null) {
                    JavaClassDescriptor(context, owner, resolvedClass, null)
                } else null
            } else if ((scope.generatedClassNames.invoke() as Set<*>).contains(name)) {
                val parts = buildList {
                    ((context.components as Components).syntheticProvider as SyntheticParts)
                        .generateNestedClass(context, owner, name, this)
                }

                // The synthetic provider may add any number of classes for the name. None gives
                // null, one is returned, and two or more raise an error, because a name must
                // resolve to a single class.
                when (parts.size) {
                    0 -> null

                    1 -> {
                        parts.single() as ClassDeclaration
                    }

                    else -> {
                        error("Multiple classes with same name are generated: $parts")
                    }
                }

            } else {
                val field = (scope.enumEntryFields.invoke() as Map<*, *>)[name] as JavaField?
                if (field != null) {
                    val storage = (context.components as Components).storage
                    // The enum's member names are computed lazily in storage, so creating the
                    // entry does not force them.
                    val compute = ScopeLambda(scope, 2)
                    val enumMemberNames = LazyValue(storage, compute, 0)
                    val components = context.components as Components
                    EnumEntryClass.create(
                        components.storage,
                        scope.owner,
                        name,
                        enumMemberNames,
                        AnnotationResolution.resolve(context, field),
                        components.sourceFactory.source(field)
                    )
                } else null
            }
        }
        18 -> {
            val request = value as ClassRequest
            val scope = arg1 as PackageScope
            val className = ClassIdentifier(scope.packageFragment.fqName, request.name)
            val context = arg2 as ResolverContext
            val ownerContext = scope.context
            val components = context.components as Components
            // When the request already carries a Java class, it is loaded by that class's full
            // name; otherwise the Kotlin class finder searches by package and name.
            var javaClass = request.javaClass

            val classResult: ClassResult?
            if (javaClass != null) {
                val version = (ownerContext.components as Components).deserializer.components().configuration
                    .metadataVersionOrDefault()
                val finder = components.kotlinClassFinder
                val loadedClass = ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, javaClass.fqName().asString())
                classResult = if (loadedClass != null) {
                    val binaryClass = ReflectKotlinClasses.create(loadedClass)
                    if (binaryClass != null) ClassResult(binaryClass, 6) else null
                } else null
            } else {
                val version = (ownerContext.components as Components).deserializer.components().configuration
                    .metadataVersionOrDefault()
                classResult = components.kotlinClassFinder.findKotlinClass(className, version)
            }

            val payload = if (classResult != null) classResult.payload as KotlinBinaryClass? else null
            val payloadClassId = if (payload != null) ReflectClassIds.classIdOf(payload.klass) else null
            // Only a missing payload or one for a top-level, non-local class continues; a payload
            // for a nested or local class makes the lookup return null.
            if (payloadClassId == null
                || payloadClassId.relativeName.parent().isRoot() && !payloadClassId.isLocal) {
                var resolved: com.facebook.internal.w_2 = NotFoundClass
                if (payload != null) {
                    // Only a CLASS header is deserialized, and a failure to read or deserialize
                    // leaves the result as NotFoundClass. Any other header kind counts as
                    // synthetic and resolves to null.
                    if (payload.header.kind as HeaderKind == HeaderKind.CLASS) {
                        val deserializer = (ownerContext.components as Components).deserializer
                        val classData = deserializer.readClassData(payload)
                        val descriptor = if (classData == null) null else {
                            deserializer.components().classDeserializer
                                .deserializeClass(ReflectClassIds.classIdOf(payload.klass), classData)
                        }
                        if (descriptor != null) {
                            resolved = FoundClass(descriptor)
                        }
                    } else {
                        resolved = SyntheticClass
                    }
                }

                when (resolved) {
                    is FoundClass -> resolved.descriptor
                    is SyntheticClass -> null
                    is NotFoundClass -> {
                        // Falls back to plain Java lookup only when nothing Kotlin was found. It
                        // builds the same dollar-separated binary name as the nested lookup when
                        // the request gave no Java class.
                        if (javaClass == null) {
                            val finder = components.classFinder
                            val packageName = className.packageName()
                            val relativeName = className.relativeClassName().asString().replace('.', '$')
                            val binaryName = if (!packageName.isRoot()) packageName.asString() + "." + relativeName else relativeName
                            val loadedClass = ClassLoading.tryLoadClass(finder.classLoader as ClassLoader, binaryName)
                            javaClass = if (loadedClass != null) ReflectedClass(loadedClass) else null
                        }
                        val binaryClass = javaClass
                        val containerPackage = binaryClass?.fqName()
                        if (binaryClass != null && containerPackage != null && !containerPackage.isRoot()) {
                            val fragment = scope.packageFragment
                            // The class is accepted only if it sits directly in this package.
                            // Class a.b.C matches fragment a.b, but a class in a.b.c does not.
                            if (containerPackage.parent() == fragment.fqName) {
                                JavaClassDescriptor(context, fragment, binaryClass, null)
                            } else null
                        } else null
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            } else null
        }
        19 -> {
            val name = value as SimpleName
            val field = arg1 as EditorMainMenuItemTextBinding
            // Enum entries are found by name in the proto map, and an unknown name gives null.
            val access = (field.entriesByName as LinkedHashMap<*, *>)[name] as EnumEntryProto?
            if (access != null) {
                val owner = arg2 as DeserializedClass
                // Annotations are read lazily from the proto, and the entry reports no source
                // element because it comes from compiled metadata.
                EnumEntryClass.create(
                    (owner.classContext.components as DeserializationComponents).storage,
                    owner,
                    name,
                    field.enumMemberNames as LazyValue,
                    DeserializedAnnotations(
                        (owner.classContext.components as DeserializationComponents).storage,
                        AnnotationsLambda(3, owner, access)
                    ),
                    Sources.NO_SOURCE
                )
            } else null
        }
        20 -> {
            val index = (value as Number).toInt()
            // A qualifier recorded in the table for the index wins over the default array.
            val existing = (arg1 as QualifierTable?)?.qualifiers?.get(index) as TypeQualifiers?
            when {
                existing != null -> existing
                else -> {
                    // Out-of-range indexes fall back to EMPTY. With an array of size 3, index 2
                    // returns the last element, while 3 or -1 give TypeQualifiers.EMPTY.
                    if (index >= 0) {
                        (arg2 as Array<TypeQualifiers>).run {
                            if (index <= size - 1) this[index] else TypeQualifiers.EMPTY
                        }
                    } else TypeQualifiers.EMPTY
                }
            }
        }
        21 -> run extract@{
            val holder = arg2 as TypeHolder
            val enhancement = arg1 as TypeEnhancement
            val annotation = value as AnnotationDescriptor

            // A lazy Java annotation counts as type-use when it is declared so or when the
            // enhancement targets type parameter bounds, with no further checks.
            if (annotation is LazyJavaAnnotation) {
                if ((annotation as LazyJavaAnnotation).typeUse) {
                    return@extract true
                }
                if (enhancement.applicability as QualifierApplicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS) {
                    return@extract true
                }
            }

            val type = holder.type
            if (type != null) {
                val classifier = (type as SimpleKotlinType).typeConstructor().declaration()
                // For other annotations, only a primitive type is checked. The annotation's TARGET
                // argument must list TYPE, and a missing or empty target list gives false.
                if (classifier != null && BuiltIns.primitiveTypeOf(classifier) != null) {
                    val argument = AnnotationArguments.find(annotation, AnnotationNames.TARGET)
                    if (argument != null) {
                        val targets = AnnotationArguments.enumNames(argument, false)
                        if (!targets.isEmpty()) {
                            return@extract targets.any { it == "TYPE" }
                        }
                    }
                }
            }
            false
        }
        else -> {
            val cache = value as RulerWriter

            val result = (arg1 as InsetsModifier).state

            // Nothing is written unless the state holds at least one ruler value.
            if (result.rulerValues.count() > 0) {
                cache.active = true
                val owner = cache.owner
                val coordinates = owner.coordinates()
                // The offset and size are captured from root coordinates only while the cached
                // offset still equals this constant, so later passes keep the first captured
                // position.
                if (IntOffsets.equals(cache.offset, 9223372034707292159L)) {
                    cache.offset = Rounding.round(coordinates.localToRoot(0L))
                    cache.size = coordinates.size()
                }
                // The owner's layout is invalidated so readers of these rulers see the new values.
                owner.layoutNode().delegate.invalidate()
                val size = coordinates.size()
                val semanticsModifier = arg2 as InsetsValues
                // The size is packed into one Long, with width in the high 32 bits and height in
                // the low 32. For example, 1080 by 2340 is stored as 1080 shl 32 or 2340.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                for (ruler in androidx.compose.ui.layout.b_2.b) {
                    // Every ruler iterated here must have an entry in byRuler, or the non-null
                    // assertion throws.
                    val insets = semanticsModifier.byRuler.get(ruler)!! as InsetsValue
                    val pair = ruler as InsetsRulerPair
                    androidx.compose.ui.layout.b_2.a(
                        cache,
                        pair.outer,
                        insets.current,
                        width,
                        height
                    )
                    // Source and target rulers are written only while the insets are animating;
                    // the outer ruler always gets the current value and the inner ruler the
                    // maximum.
                    if ((insets.animating as androidx.compose.runtime.q2_2).value as Boolean) {
                        androidx.compose.ui.layout.b_2.a(
                            cache,
                            insets.sourceRuler,
                            insets.source,
                            width,
                            height
                        )
                        androidx.compose.ui.layout.b_2.a(
                            cache,
                            insets.targetRuler,
                            insets.target,
                            width,
                            height
                        )
                    }
                    androidx.compose.ui.layout.b_2.a(
                        cache,
                        pair.inner,
                        insets.maximum,
                        width,
                        height
                    )
                }

                if (result.rectStates.isNotEmpty()) {
                    val array = result.rectStates
                    val content = array.content
                    val count = array.size
                    // Rect states and rect rulers are paired by index, so both lists must be the
                    // same length and in the same order; each rect gives its left, top, right and
                    // bottom edges to the matching rulers.
                    for (i in 0 until count) {
                        val third = content[i] as androidx.compose.runtime.a1_2
                        val first = result.rectRulers.get(i) as RectRulers
                        val bounds = third.value as Rect
                        cache.provide(first.left(), bounds.left)
                        cache.provide(first.top(), bounds.top)
                        cache.provide(first.right(), bounds.right)
                        cache.provide(first.bottom(), bounds.bottom)
                    }

                }
            }
            Unit
        }
    }
}
