package app.dispatch

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import anim.AnimatedValue
import annotations.Annotations
import background.BackgroundFragment
import background.BackgroundViewModel
import builtins.CloneableClassFactory
import builtins.CloneableClassScope
import builtins.JvmBuiltIns
import builtins.JvmBuiltInsCustomizer
import cache.LazyHolder
import carousel.CarouselItem
import coroutine.Resumable
import declarations.Annotated
import declarations.ClassDescriptor
import declarations.DeclarationDescriptor
import declarations.ModuleLookup
import descriptors.NotFoundClasses
import deserialization.DeserializationComponents
import deserialization.MemberDeserializer
import di.ScopeLookup
import editor.EditorViewModel
import editor.OwnerProducer
import files.DataStoreFiles
import geometry.Bounds
import image.AnimatedImageDecoder
import image.CacheDirectory
import image.FrameDelayRewritingSource
import image.GifHeaders
import image.HeaderDecodedListener
import image.SourceImageSource
import impl.ClassConstructorDescriptor
import impl.ClassDescriptorImpl
import impl.FunctionDescriptorImpl
import impl.ReceiverParameterDescriptor
import impl.TypeAliasConstructorDescriptorImpl
import input.InputEvent
import input.InputNode
import javaclass.JavaClassDescriptor
import javacomponents.JavaResolverComponents
import javacomponents.TypeParameterResolver
import javaload.QualifiedType
import lambdas.FragmentProducer
import main.MainFragment
import main.MainViewModel
import main.PanelViewModel
import markers.AnnotatedItem
import names.NameResolver
import node.ModifierNode
import panel.PanelFragment
import picker.PickerFragment
import picker.PickerViewModel
import platform.AccessibilityDelegate
import platform.ComposeView
import platform.ScrollObservation
import prefs.PreferenceStoreDelegate
import proto.ProtoMessage
import qualifiers.TypeQualifiers
import removebg.RemoveBackgroundViewModel
import request.RequestData
import resolve.JavaResolverContext
import app.valvotec.search.SearchViewModel
import semantics.SemanticsConfiguration
import semantics.SemanticsNodeWithBounds
import storage.StorageManager
import streams.Buffering
import support.RectFactory
import support.ViewModelResolver
import template.TemplateCategoryViewModel
import transition.TransitionRunner
import transition.TransitionTarget
import types.TypeSubstitutor
import unit.SizeConversions
import vector.MutableVector
import vector.VectorList
import work.PendingTask

import ixvelio.app.valvotec.screen.home.category.TemplateCategoryFragment
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.valvotec.screen.search.SearchFragment

/**
 * Function object whose body is chosen by [kind]; [receiver] and [argument] are the values bound for that body.
 */
class SwitchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Binds kind 16, so invoke reads the node's current event and stores it in the given ref,
     * where the caller can read it after the call.
     */
    constructor(result: Ref.ObjectRef<InputEvent?>, node: InputNode) : this(16, node, result)

    /**
     * Binds kind 21, so invoke starts the runner on the target; the animated flag is not kept in
     * any field.
     */
    constructor(runner: TransitionRunner, target: TransitionTarget, animated: Boolean) : this(21, runner, target)

    /**
     * Dispatches on kind and casts receiver and argument to the types that branch expects, so a
     * mismatched pair fails with a ClassCastException. Side-effect branches return Unit; the
     * others return the value they build.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            // Collects semantics from a layout node's modifier chain into the configuration held
            // by the argument ref. The ref lets a branch swap in a fresh configuration that the
            // caller then sees.
            0 -> {
                val chain = (receiver as LayoutNode).nodes
                // 8 is the semantics node kind bit
                if (((chain.head as ModifierNode).aggregateChildKindSet and 8) != 0) {
                    // The outer walk starts at the tail and follows parent links toward the head.
                    // Any node whose own kind set lacks the semantics bit is skipped without
                    // looking at its delegates.
                    var node: ModifierNode? = chain.tail as TailModifierNode
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: ModifierNode? = node
                            var stack: MutableVector<ModifierNode>? = null
                            // Inner depth-first walk over one node and its delegates. It uses a
                            // stack only when a delegating node has more than one semantics
                            // delegate.
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    val config = argument as Ref.ObjectRef<SemanticsConfiguration>
                                    // Clearing runs before merging and applying, so the merge flag
                                    // and this node's properties land on the new, empty
                                    // configuration. Whatever earlier nodes wrote stays on the old
                                    // object and is no longer referenced by the ref.
                                    if (current.shouldClearDescendantSemantics()) {
                                        val cleared = SemanticsConfiguration()
                                        config.element = cleared
                                        cleared.isClearingSemantics = true
                                    }
                                    if (current.shouldMergeDescendantSemantics()) {
                                        config.element.isMergingSemanticsOfDescendants = true
                                    }
                                    current.applySemantics(config.element)
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            // With exactly one matching delegate, current simply
                                            // moves to it. At the second match, current and the
                                            // new delegate both go onto the stack and current
                                            // becomes null. For example, matches A then B push A
                                            // then B, and the next pop decides which runs first.
                                            if (++count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // A single semantics delegate is visited next directly,
                                    // skipping the pop below.
                                    if (count == 1) continue
                                }
                                // Supplies the next node to visit from the stack; the inner loop
                                // ends when this yields null.
                                current = DelegatableNodes.pop(stack)
                            }
                        }
                        // Moves one step toward the head of the chain, ending when the head has no
                        // parent.
                        node = node.parent
                    }
                }
                Unit
            }
            // Runs lookahead placement of the children through the argument's measure result.
            // Before and after that call, it keeps per-child bookkeeping so it can tell which
            // children stopped being placed.
            1 -> {
                val passDelegate = receiver as LookaheadPassDelegate
                val layoutDelegate = passDelegate.layoutDelegate
                // The child place-order counter restarts at zero for this pass.
                layoutDelegate.nextChildPlaceOrder = 0
                val firstChildren = layoutDelegate.layoutNode.childrenVector()
                val firstContent = firstChildren.content
                val firstCount = firstChildren.size
                // Int.MAX_VALUE marks a child as not placed in this pass. The old order is saved
                // first so the later loop can compare the two.
                for (i in 0 until firstCount) {
                    val child = (firstContent[i] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.previousPlaceOrder = child.placeOrder
                    child.placeOrder = Int.MAX_VALUE
                    // InLayoutBlock usage is reset to NotUsed; placement during this pass may set
                    // it again.
                    if (child.measuredByParent == UsageByParent.InLayoutBlock) {
                        child.measuredByParent = UsageByParent.NotUsed
                    }
                }
                val layoutNode = layoutDelegate.layoutNode
                val secondChildren = layoutNode.childrenVector()
                val secondContent = secondChildren.content
                val secondCount = secondChildren.size
                // Alignment-line use is cleared before placement; the later snapshot then shows
                // only what this pass used.
                for (i in 0 until secondCount) {
                    val child = (secondContent[i] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    child.alignmentLines.usedDuringParentLayout = false
                }
                // While the children are placed, each child's lookahead copies the parent's
                // isPlacingForAlignment flag. Children without a lookahead are skipped.
                val lookahead = passDelegate.innerCoordinator().lookaheadDelegate
                if (lookahead != null) {
                    val placing = lookahead.isPlacingForAlignment
                    val children = layoutNode.children()
                    val size = children.size
                    for (i in 0 until size) {
                        val childLookahead =
                            ((((children as VectorList<*>).get(i) as LayoutNode).nodes.outerCoordinator) as NodeCoordinator).lookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = placing
                        }
                    }
                }
                (argument as LayoutCoordinator).measureResult().placeChildren()
                // Once placement is done, the flag is cleared on every child lookahead that was
                // set before.
                if (passDelegate.innerCoordinator().lookaheadDelegate != null) {
                    val children = layoutNode.children()
                    val size = children.size
                    for (i in 0 until size) {
                        val childLookahead =
                            ((((children as VectorList<*>).get(i) as LayoutNode).nodes.outerCoordinator) as NodeCoordinator).lookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = false
                        }
                    }
                }
                val thirdChildren = layoutNode.childrenVector()
                val thirdContent = thirdChildren.content
                val thirdCount = thirdChildren.size
                for (i in 0 until thirdCount) {
                    val child = (thirdContent[i] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val previousOrder = child.previousPlaceOrder
                    val order = child.placeOrder
                    // A child is detached with its subtree only if it was placed last pass and not
                    // in this one. For example, an order of 3 before and Int.MAX_VALUE now is
                    // detached. Int.MAX_VALUE both times is skipped, since it was already
                    // unplaced.
                    if (previousOrder != order && order == Int.MAX_VALUE) {
                        child.markNodeAndSubtreeAsNotPlaced(true)
                    }
                }
                val lastChildren = layoutNode.childrenVector()
                val lastContent = lastChildren.content
                val lastCount = lastChildren.size
                // Stores this pass's alignment-line use as the previous value for the next pass to
                // compare against.
                for (i in 0 until lastCount) {
                    val child = (lastContent[i] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                    val alignment = child.alignmentLines
                    alignment.previousUsedDuringParentLayout = alignment.usedDuringParentLayout
                }
                Unit
            }
            // Hands the key event to the view's key handling; its result is what invoke returns.
            2 -> ComposeView.handleKeyEvent(receiver as ComposeView, argument as KeyEvent)
            3 -> {
                val view = receiver as ComposeView
                // Same forwarding for motion events. The helper takes the event first and the view
                // second.
                ComposeView.handleMotionEvent(argument as MotionEvent, view)
            }
            4 -> {
                // Compares current scroll values against those saved on the last call. An axis
                // counts as 0 when its range or old value is missing; for example, old 10 and
                // current 25 give a deltaX of 15.
                val scope = receiver as ScrollObservation
                val horizontal = scope.horizontalRange
                val vertical = scope.verticalRange
                val oldX = scope.oldXValue
                val oldY = scope.oldYValue
                val deltaX = if (horizontal != null && oldX != null) {
                    (horizontal.value.invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    (vertical.value.invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                // All accessibility work is skipped when neither axis moved. The old values are
                // still refreshed at the end.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val nodeId = scope.semanticsNodeId
                    val accessibility = argument as AccessibilityDelegate
                    val virtualId = accessibility.toVirtualNodeId(nodeId)
                    val focused = accessibility.currentSemanticsNodes().get(accessibility.focusedVirtualViewId) as SemanticsNodeWithBounds?
                    if (focused != null) {
                        // Brings the screen bounds of the input-focused node's info up to date. An
                        // IllegalStateException here is dropped so the accessibility-focused
                        // update and the scroll events below still run.
                        try {
                            val info = accessibility.focusedNodeInfo
                            if (info != null) {
                                val rect: Rect = accessibility.boundsInScreen(focused)
                                info.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    val accessibilityFocused =
                        accessibility.currentSemanticsNodes().get(accessibility.accessibilityFocusedVirtualViewId) as SemanticsNodeWithBounds?
                    if (accessibilityFocused != null) {
                        try {
                            val info = accessibility.accessibilityFocusedNodeInfo
                            if (info != null) {
                                val rect: Rect = accessibility.boundsInScreen(accessibilityFocused)
                                info.info.setBoundsInScreen(rect)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    // The view is invalidated once both bounds updates have been attempted.
                    accessibility.view.invalidate()
                    // Scroll events are queued per virtual id, only for axes that have a range,
                    // and only when the scrolled node still has a semantics node with a layout
                    // node. The subtree-changed notice then covers that layout node.
                    val target = accessibility.currentSemanticsNodes().get(virtualId) as SemanticsNodeWithBounds?
                    if (target != null) {
                        val semanticsNode = target.semanticsNode
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.layoutNode
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    accessibility.pendingHorizontalScrollEvents.set(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    accessibility.pendingVerticalScrollEvents.set(virtualId, vertical)
                                }
                                accessibility.notifySubtreeChanged(layoutNode)
                            }
                        }
                    }
                }
                // Saving the current values makes the next call's deltas relative to this one.
                if (horizontal != null) {
                    scope.oldXValue = horizontal.value.invoke() as Float?
                }
                if (vertical != null) {
                    scope.oldYValue = vertical.value.invoke() as Float?
                }
                Unit
            }
            5 -> {
                // The ref starts empty and is filled by the header listener. This lets the finally
                // block close the decoder even if decoding throws.
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val decoder = receiver as AnimatedImageDecoder
                var source = decoder.source
                // Rewriting only happens when the minimum delay is enforced and the data begins
                // with one of the two GIF headers. rangeEquals at offset 0 checks that prefix.
                if (decoder.enforceMinimumFrameDelay) {
                    val buffered = source.bufferedSource()
                    if (buffered.rangeEquals(0L, GifHeaders.HEADER_89A) || buffered.rangeEquals(0L, GifHeaders.HEADER_87A)) {
                        val rewritten = Buffering.buffer(FrameDelayRewritingSource(source.bufferedSource()))
                        val context = decoder.options.context
                        // From here on, source is the rewritten, buffered image source backed by
                        // the context's cache directory. It is this source that the finally block
                        // closes.
                        source = SourceImageSource(rewritten, CacheDirectory(context, 0), null)
                    }
                }
                try {
                    val decoderSource = AnimatedImageDecoder.toDecoderSource(decoder, source)
                    val isSampled = argument as Ref.BooleanRef
                    // The decoded drawable is this branch's result. The listener receives the
                    // decoder ref, the decoder and the BooleanRef from the argument.
                    ImageDecoder.decodeDrawable(decoderSource, HeaderDecodedListener(decoderRef, decoder, isSampled))
                } finally {
                    // Cleanup runs on success and failure alike: the decoder is closed if the
                    // listener stored one, and the source is always closed.
                    val imageDecoder = decoderRef.element
                    if (imageDecoder != null) {
                        imageDecoder.close()
                    }
                    source.close()
                }
            }
            6 -> {
                // Builds the Cloneable class descriptor. Its containing declaration comes from the
                // factory's function applied to the module, and its supertypes are derived from
                // the module's any type.
                val factory = receiver as CloneableClassFactory
                val computeContainingDeclaration = factory.computeContainingDeclaration
                val module = factory.module
                val containingDeclaration = computeContainingDeclaration.invoke(module) as DeclarationDescriptor
                val name = CloneableClassFactory.CLONEABLE_NAME
                val supertypes = com.android.billingclient.api.r_2.u(module.builtIns.anyType()) as Collection<*>
                val storageManager = argument as StorageManager
                // The descriptor is initialized with a CloneableClassScope over the same storage
                // manager, an empty set and null before being returned.
                val classDescriptor = ClassDescriptorImpl(containingDeclaration, name, 4, 2, supertypes, storageManager)
                classDescriptor.initialize(CloneableClassScope(storageManager, classDescriptor), emptySet(), null)
                classDescriptor
            }
            7 -> {
                val builtIns = receiver as JvmBuiltIns
                val module = builtIns.builtInsModule()
                // The customizer receives the built-ins module and the argument's storage manager.
                // Its settings provider is a BoundLambda bound to these built-ins.
                val settingsProvider = BoundLambda(builtIns, 8)
                JvmBuiltInsCustomizer(module, argument as StorageManager, settingsProvider)
            }
            8 -> {
                val customizer = receiver as JvmBuiltInsCustomizer
                val module = customizer.settings().ownerModule
                val classId = CloneableClassFactory.CLONEABLE_CLASS_ID
                val notFoundModule = customizer.settings().ownerModule
                val storageManager = argument as StorageManager
                // Looks up the Cloneable class id in the settings' owner module and returns its
                // default type. A NotFoundClasses over the same module is passed to the lookup
                // along with the id.
                ModuleLookup.findNonGenericClass(module, classId, NotFoundClasses(storageManager, notFoundModule)).defaultType()
            }
            9 -> {
                val descriptor = receiver as JavaClassDescriptor
                val outerContext = descriptor.outerContext
                val components = outerContext.components as JavaResolverComponents
                // Every component of the outer context is passed into a new JavaResolverComponents
                // instance in the same order. The new context shares the outer type-parameter
                // resolver and qualifiers delegate.
                val copiedComponents = JavaResolverComponents(
                    components.storageManager,
                    components.finder,
                    components.kotlinClassFinder,
                    components.deserializedDescriptorResolver,
                    components.signaturePropagator,
                    components.errorReporter,
                    components.javaPropertyInitializerEvaluator,
                    components.samConversionResolver,
                    components.sourceElementFactory,
                    components.moduleClassResolver,
                    components.packagePartProvider,
                    components.supertypeLoopChecker,
                    components.lookupTracker,
                    components.module,
                    components.reflectionTypes,
                    components.annotationTypeQualifierResolver,
                    components.signatureEnhancement,
                    components.javaClassesTracker,
                    components.settings,
                    components.kotlinTypeChecker,
                    components.javaTypeEnhancementState,
                    components.javaModuleResolver,
                )
                val qualifiersDelegate = outerContext.qualifiersDelegate
                val typeParameterResolver = outerContext.typeParameterResolver as TypeParameterResolver
                val context = JavaResolverContext(copiedComponents, typeParameterResolver, qualifiersDelegate as Lazy<*>)
                val containingDeclaration = descriptor.containingDeclaration()
                val additionalSupertype = argument as ClassDescriptor
                // The new descriptor keeps the original containing declaration and Java class, and
                // takes the argument as an extra supertype.
                JavaClassDescriptor(context, containingDeclaration, descriptor.jClass, additionalSupertype)
            }
            10 -> {
                // Resolves MainViewModel from the store of the owner returned by invoking the
                // argument. Creation extras and scope come from the receiver fragment, so the
                // store owner and the fragment can be different objects.
                val viewModelStore = ((argument as BoundLambda).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as MainFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(MainViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            11 -> {
                // Bounds from the receiver function win when it exists and returns non-null; the
                // early return skips the measured-size fallback.
                val rectProvider = receiver as (() -> Any?)?
                if (rectProvider != null) {
                    val provided = rectProvider.invoke() as Bounds?
                    if (provided != null) {
                        return provided
                    }
                }
                val coordinator = argument as NodeCoordinator
                // Without an attached tail, the result is null. Otherwise it is a rectangle at
                // offset 0 with the coordinator's measured size.
                val attached = if (!coordinator.tail().isAttached) null else coordinator
                if (attached != null) {
                    RectFactory.rect(0L, SizeConversions.toSize(attached.measuredSize))
                } else {
                    null
                }
            }
            12 -> {
                // The store comes from the fragment bound as the argument's receiver rather than
                // from invoking it. Extras and scope come from the receiver fragment.
                val viewModelStore = ((argument as BoundLambda).receiver as TemplateCategoryFragment).viewModelStore
                val fragment: Fragment = receiver as TemplateCategoryFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(TemplateCategoryViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            13 -> {
                val context = receiver as Context
                val name = (argument as PreferenceStoreDelegate).name
                // The file is resolved against the context, with a name built from the delegate's
                // name and the .preferences_pb string.
                DataStoreFiles.dataStoreFile(context, Intrinsics.l(".preferences_pb", name))
            }
            // Resumes the pending task with the argument and returns what the resume call returns.
            14 -> PendingTask.resume(receiver as PendingTask, argument as Resumable)
            15 -> {
                val viewModelStore = ((argument as BoundLambda).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as PanelFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(PanelViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            16 -> {
                // Captures the node's current event into the caller's ref; see the kind 16
                // constructor.
                val event = (receiver as InputNode).currentEvent()
                (argument as Ref.ObjectRef<InputEvent?>).element = event
                Unit
            }
            17 -> {
                val aliasConstructor = receiver as TypeAliasConstructorDescriptorImpl
                val storageManager = aliasConstructor.storageManager
                val underlying = argument as ClassConstructorDescriptor
                val annotations = (underlying as AnnotatedItem).annotations
                val underlyingImpl = argument as FunctionDescriptorImpl
                // The new alias constructor copies the underlying constructor's annotations and
                // kind and takes its source from the type alias.
                val kind = underlyingImpl.kind
                val typeAlias = aliasConstructor.typeAliasDescriptor
                val source = typeAlias.source()
                val constructor: FunctionDescriptorImpl = TypeAliasConstructorDescriptorImpl(
                    storageManager,
                    aliasConstructor.typeAliasDescriptor,
                    underlying,
                    aliasConstructor,
                    annotations,
                    kind,
                    source,
                )
                // With no class descriptor on the alias, no substitutor is made and the branch
                // returns null. The constructor built just above is then dropped.
                val substitutor = if (typeAlias.classDescriptor() == null) {
                    null
                } else {
                    TypeSubstitutor.create(typeAlias.expandedType())
                }
                // The dispatch receiver and each context receiver of the underlying constructor
                // are substituted with the alias's expanded type. A null dispatch receiver stays
                // null.
                if (substitutor == null) {
                    null
                } else {
                    val dispatchReceiver = underlyingImpl.dispatchReceiverParameter
                    val substitutedDispatchReceiver = dispatchReceiver?.substitute(substitutor)
                    val contextReceivers = (underlyingImpl.contextReceiverParameters() as Iterable<ReceiverParameterDescriptor>)
                        .map { it.substitute(substitutor) }
                    // Type parameters and visibility come from the alias, value parameters from
                    // the receiver constructor. A null return type on the receiver throws here.
                    constructor.initialize(
                        null,
                        substitutedDispatchReceiver,
                        contextReceivers,
                        typeAlias.declaredTypeParameters(),
                        aliasConstructor.valueParameters(),
                        aliasConstructor.returnType!!,
                        1,
                        typeAlias.visibility,
                    )
                    constructor
                }
            }
            18 -> {
                // Same view-model resolution as kind 12, for PickerViewModel and with the store of
                // the PickerFragment bound to the argument.
                val viewModelStore = ((argument as BoundLambda).receiver as PickerFragment).viewModelStore
                val fragment: Fragment = receiver as PickerFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(PickerViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            19 -> {
                val viewModelStore = ((argument as BoundLambda).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as BackgroundFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(BackgroundViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            20 -> {
                // Creates the instance at most once per holder when creation succeeds. If create
                // returns null, the next call tries again with that call's request.
                val holder = receiver as LazyHolder
                if (holder.instance == null) {
                    holder.instance = holder.create(argument as RequestData)
                }
                Unit
            }
            21 -> {
                // Starts the runner on the bound target; see the kind 21 constructor.
                val target = argument as TransitionTarget
                (receiver as TransitionRunner).start(target)
                Unit
            }
            // Returns a text message such as "scroll tick. vel:1.5, current item: " followed by
            // the item's string form.
            22 -> "scroll tick. vel:" + ((receiver as AnimatedValue).velocity() as Number).toFloat() + ", current item: " +
                (argument as CarouselItem)
            23 -> {
                // Same resolution for RemoveBackgroundViewModel; the store owner comes from
                // invoking the OwnerProducer.
                val viewModelStore = ((argument as OwnerProducer).invoke() as ViewModelStoreOwner).viewModelStore
                val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(RemoveBackgroundViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            24 -> {
                // Here the store is read from the producer's owner field without invoking it, and
                // EditorViewModel is resolved for the same fragment type.
                val viewModelStore = (argument as OwnerProducer).owner.viewModelStore
                val fragment: Fragment = receiver as RemoveBackgroundMainEditorFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(EditorViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            25 -> {
                val components = (receiver as JavaResolverContext).components as JavaResolverComponents
                // Finds the built-in class with the argument's fully qualified name in the
                // components' module and returns its default type.
                components.module.builtIns.builtInClassByFqName((argument as QualifiedType).fqName).defaultType()
            }
            26 -> {
                // The store comes from the argument's fragment, cast to SearchFragment. Extras and
                // scope come from the receiver fragment.
                val viewModelStore = ((argument as FragmentProducer).fragment as SearchFragment).viewModelStore
                val fragment: Fragment = receiver as SearchFragment
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = ScopeLookup.scopeOf(fragment)
                ViewModelResolver.resolve(SearchViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope)
            }
            27 -> {
                // The member deserializer's context pair supplies the components, whose annotation
                // loader reads the proto message with the pair's name resolver. The loaded
                // annotations are the result.
                val context = (receiver as MemberDeserializer).context
                (context.first as DeserializationComponents).annotationLoader
                    .loadAnnotations(argument as ProtoMessage, context.second as NameResolver)
            }
            28 -> {
                val annotations = (argument as Annotated).annotations
                val context = receiver as JavaResolverContext
                val components = context.components as JavaResolverComponents
                // Reading the lazy default qualifiers computes them if needed. They are merged
                // with the annotations of the argument's Annotated element.
                val defaultQualifiers = (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers?
                components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(defaultQualifiers, annotations)
            }
            else -> {
                // Every kind not listed, including negative values, lands here. It does the same
                // merge as kind 28, but takes an Annotations value directly as the argument.
                val context = receiver as JavaResolverContext
                val annotations = argument as Annotations
                val components = context.components as JavaResolverComponents
                val defaultQualifiers = (context.defaultQualifiers as Lazy<*>).value as TypeQualifiers?
                components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(defaultQualifiers, annotations)
            }
        }
    }
}
