/*
 * Hosts a zoomable cut-out editor: it inflates a layout holding a blurred backdrop, the
 * BrushImageView that paints the mask, a hidden copy of the original and a transparent backdrop.
 * Single-finger moves are converted to content coordinates by removing pan and zoom and passed to
 * the brush view as points, while multi-touch is left to the zoom handling. layoutEditor works out
 * where the image sits inside the brush view, sizes the cutout bitmap and backdrop to it and
 * resets the zoom state. It runs on brush-view layout changes, 300 ms after construction and after
 * each gesture. Callers set image, mask, mode and minimap through the setters and read the mask
 * with runWhenReady.
 */
package ixvelio.app.valvotec.screen.removebg.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.removebg.editor.BrushAction as BrushStroke
import app.removebg.editor.BrushMode as TitleClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.bridge.SnackMessageBinding
import editor.CutoutHistoryEntry
import errors.LayoutNotReadyException
import java.util.Stack
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import logging.AppLogger
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.MiniMapImageView
import yd.LayerOutlineUtils
import zoom.ZoomableImageView

class RemoveBackgroundEditorView(context: Context, attrs: AttributeSet?) : ZoomableImageView(context, attrs) {

	val binding: SnackMessageBinding

	companion object {
		/**
		 * Also zeroes the recorded down point, so it must be set after changing mode.
		 */
		private fun RemoveBackgroundEditorView.setMode(mode: CutoutHistoryEntry) {
			this.mode = mode
			touchDownY = 0F
			touchDownX = 0F
		}

		fun layoutEditor(view: RemoveBackgroundEditorView) {
			with(view.binding) {
				val originBrush = brushImageView
				// Has initial image?
				if (originBrush.drawable != null) {
					val oldBounds = RectF()
					oldBounds.set(originBrush.drawable.bounds)
					val transformState = view.engine.transformState
					// Saves the current zoom matrix before the transform state is reset further
					// down.
					transformState.savedMatrix.set(transformState.matrix)

					val imageRect = RectF()
					originBrush.drawable?.let { drawable ->
						val values = FloatArray(9)
						originBrush.imageMatrix.getValues(values)

						val scaleX = values[Matrix.MSCALE_X]
						val scaleY = values[Matrix.MSCALE_Y]
						// Displayed size comes from the matrix scale, with the image taken as
						// centred in the visible rect. Example: a 1000x500 drawable at scale 0.5
						// is 500x250; in a 600x400 visible rect the offsets are 50 and 75, giving
						// (50,75,550,325).
						val width = (drawable.intrinsicWidth * scaleX).roundToInt()
						val height = (drawable.intrinsicHeight * scaleY).roundToInt()
						val visibleRect = Rect()
						originBrush.getLocalVisibleRect(visibleRect)
						val deltaX = (visibleRect.width() - width) / 2
						val deltaY = (visibleRect.height() - height) / 2

						imageRect.set(
							deltaX.toFloat(),
							deltaY.toFloat(),
							(deltaX + width).toFloat(),
							(deltaY + height).toFloat(),
						)
					}
					// Compared with the previous bounds; when they match, the existing cutout
					// bitmap and canvas are kept.
					val sameLayoutDimension = originBrush.imageBounds == imageRect
					originBrush.drawableBounds = oldBounds
					originBrush.imageBounds = imageRect

					if (!sameLayoutDimension) {
						// A zero width or height means the image has no size yet, so only a log
						// entry is made and the old bitmap stays.
						if (imageRect.width().toInt() == 0 || originBrush.imageBounds.height().toInt() == 0) {
							val error = LayoutNotReadyException()
							val logger = AppLogger.logger
							logger.tag("LogService")
							logger.error(error, "Image hasn't been laid out yet")
						} else {
							// The cutout matches the displayed image size, which is the space
							// strokes are stored in after subtracting imageBounds.
							originBrush.cutoutBitmap = Bitmap.createBitmap(
								originBrush.imageBounds.width().toInt(),
								originBrush.imageBounds.height().toInt(),
								Bitmap.Config.ARGB_8888,
							)
							originBrush.cutoutBitmap?.let { originBrush.maskCanvas = Canvas(it) }
							originBrush.maskRect.apply {
								top = 0F
								left = 0F
								right = originBrush.imageBounds.width()
								bottom = originBrush.imageBounds.height()
							}
						}
					}

					originBrush.invalidate()
					// The transparent backdrop is sized to the image so it shows only behind the
					// cut-out area.
					transparentBackground.updateLayoutParams<FrameLayout.LayoutParams> {
						width = imageRect.width().toInt()
						height = imageRect.height().toInt()
					}
					view.maskReady = true
					view.updateModeViews(originBrush.brushMode == TitleClickListener.RESTORE)
					val engine = view.engine
					// Clears zoom and transform state so the zoom engine re-initialises from the
					// new layout.
					engine.zoomState.zoom = 0F
					val state = engine.transformState
					state.isInitialized = false
					state.containerWidth = 0F
					state.containerHeight = 0F
					state.contentRect = RectF()
					state.scaledContentRect = RectF()
					state.matrix = Matrix()
				}
			}
		}
	}

	private var mode: CutoutHistoryEntry
	private var touchDownX = 0F
	private var touchDownY = 0F
	private var miniMap: MiniMapImageView? = null
	private var miniMapRadius = 70F
	private var pointerReleased = false

	private var maskBitmap: Bitmap? = null
	private var maskReady = false

	/**
	 * Lays out only once the brush view has a positive width.
	 */
	private val brushLayoutListener = View.OnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
		if (left < right) layoutEditor(this@RemoveBackgroundEditorView)
	}

	/**
	 * Passes null when there are no strokes and no mask; otherwise passes the brush view's
	 * cutoutBitmap, the mask from its latest draw, from a coroutine in that view's scope.
	 */
	fun runWhenReady(onReady: (Bitmap?) -> Unit) {
		val brushView = binding.brushImageView
		val hasPendingStrokes = brushView.strokes.isNotEmpty() || brushView.maskBitmap != null
		if (!hasPendingStrokes) {
			onReady.invoke(null)
		} else {
			LayerOutlineUtils.getViewScope(brushView).launch {
				onReady.invoke(brushView.cutoutBitmap)
			}
		}
	}

	fun hasStrokes(): Boolean = binding.brushImageView.strokes.isNotEmpty()

	/**
	 * The stacks are shared by reference, and the listener is told at once so undo and redo state
	 * match them; no redraw is requested here.
	 */
	fun setStrokes(strokes: Stack<BrushStroke>, redoStrokes: Stack<BrushStroke>) {
		val brushView = binding.brushImageView
		brushView.strokes = strokes
		brushView.redoStrokes = redoStrokes
		brushView.onBrushChange?.invoke(strokes, redoStrokes)
	}

	/**
	 * The blur backdrop shows in restore mode; the transparent one only in other modes, once a
	 * mask is set and layoutEditor has run.
	 */
	fun updateModeViews(isBlur: Boolean) {
		with(binding) {
			blurBackground.isVisible = isBlur
			transparentBackground.isVisible = !isBlur && maskBitmap != null && maskReady
		}
	}

	init {
		val layoutInflater = LayoutInflater.from(context)
		val root = layoutInflater.inflate(R.layout.remove_background_editor_view, this, false)
		addView(root)
		binding = SnackMessageBinding(
			root as FrameLayout,
			root.requireChildView(R.id.blur_background),
			root.requireChildView(R.id.brushImageView),
			root.requireChildView(R.id.imgOriginal),
			root.requireChildView(R.id.transparent_background)
		)
		mode = CutoutHistoryEntry.NONE
		miniMapRadius = 70F

		setMinZoom(1F)
		setMaxZoom(4F)

		setOverScrollHorizontal(true)
		setOverScrollVertical(true)
		setOverPinchable(true)
		setAllowFlingInOverscroll(true)
		setFlingEnabled(false)
		setOneFingerScrollEnabled(false)

		// Runs layoutEditor 300 ms after construction, separately from the layout listener and
		// setInitialImageBitmap.
		postDelayed({
					layoutEditor(this)
				}, 300L)

		// Returning false lets the zoomable view handle the event as well, so pinch and pan keep
		// working alongside drawing.
		setOnTouchListener { _: View?, motionEvent: MotionEvent ->
			when (motionEvent.action and MotionEvent.ACTION_MASK) {
				MotionEvent.ACTION_DOWN -> {
					setMode(CutoutHistoryEntry.TOUCH)
					touchDownX = motionEvent.x
					touchDownY = motionEvent.y
				}

				// Lifting one of several fingers ends drawing for this gesture and stops the final
				// ACTION_UP from adding a point.
				MotionEvent.ACTION_POINTER_UP -> {
					setMode(CutoutHistoryEntry.NONE)
					pointerReleased = true
				}

				// A second finger switches to DRAG, so later moves are not painted.
				MotionEvent.ACTION_POINTER_DOWN -> {
					setMode(CutoutHistoryEntry.DRAG)
				}

				MotionEvent.ACTION_MOVE -> {
					if (mode == CutoutHistoryEntry.TOUCH) {
						// Ignore small movements
						val moveX = abs(motionEvent.x - touchDownX)
						val moveY = abs(motionEvent.y - touchDownY)
						// Moves within 20px of the down point on both axes are ignored, so a tap
						// or small jitter adds no point.
						if (moveX > 20f || moveY > 20f) {
							// Screen to content is x/realZoom - panX. Example: x=300, panX=-50,
							// realZoom=2 gives (300+100)/2 = 200.
							binding.brushImageView.addPoint(
								(motionEvent.x - panX * realZoom) / realZoom,
								(motionEvent.y - panY * realZoom) / realZoom,
							)
							miniMap?.showAt(
								this@RemoveBackgroundEditorView,
								motionEvent.x,
								motionEvent.y,
								miniMapRadius / 2,
							)
						}
					}
				}

				MotionEvent.ACTION_UP -> {
					val cursorX = motionEvent.x
					val cursorY = motionEvent.y
					val canvasCursorX = (cursorX - panX * realZoom) / realZoom
					val canvasCursorY = (cursorY - panY * realZoom) / realZoom
					if (!pointerReleased) {
						binding.brushImageView.addPoint(canvasCursorX, canvasCursorY)
					}
					// Clearing currentStroke makes the next gesture open a new stroke; zeroing
					// touchPoint hides the cursor and makes the next first point a dot.
					binding.brushImageView.apply {
						currentStroke = null
						touchPoint.set(0f, 0f)
					}
					if (binding.brushImageView.brushMode == TitleClickListener.ERASE) {
						Firebase.analytics.logEvent("EDIT_CUTOUT_CLICK_ERASE", Bundle())
					} else {
						Firebase.analytics.logEvent("EDIT_CUTOUT_RESTORE", Bundle())
					}
					pointerReleased = false
					miniMap?.isVisible = false
					// Recomputes the layout 300 ms after each gesture ends.
					postDelayed({
								layoutEditor(this)
							}, 300L)
				}
			}
			false
		}
	}

	// Looks up a child view of the inflated layout that must be present
	private fun <T : View> View.requireChildView(id: Int): T =
		findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

	/**
	 * Throws for UNSPECIFIED specs and otherwise takes both sizes as given, measuring children
	 * AT_MOST those sizes.
	 */
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
		val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
		if (modeWidth == MeasureSpec.UNSPECIFIED || modeHeight == MeasureSpec.UNSPECIFIED) {
			throw RuntimeException("RemoveBackgroundEditorView must be used with fixed dimensions (e.g. match_parent)")
		}
		val width = MeasureSpec.getSize(widthMeasureSpec)
		val height = MeasureSpec.getSize(heightMeasureSpec)
		setMeasuredDimension(width, height)
		measureChildren(
			MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
			MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST),
		)
	}

	/**
	 * Removing before adding keeps the listener registered only once across repeated size changes.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		with(binding) {
				brushImageView.removeOnLayoutChangeListener(brushLayoutListener)
				brushImageView.addOnLayoutChangeListener(brushLayoutListener)
		}
	}

	fun setBrushMode(brushMode: TitleClickListener) {
		binding.brushImageView.brushMode = brushMode
		updateModeViews(brushMode == TitleClickListener.RESTORE)
	}

	/**
	 * The same bitmap goes to the hidden original, the blur backdrop and the brush view;
	 * layoutEditor runs now if the brush view is laid out, otherwise after its next layout.
	 */
	fun setInitialImageBitmap(bitmap: Bitmap) {
		with(binding) {
			imgOriginal.setImageBitmap(bitmap)
			imgOriginal.isVisible = false

			blurBackground.setImageBitmap(bitmap)
			val brushView = brushImageView
			brushView.setImageBitmap(bitmap)
			if (brushView.isLaidOut && !brushView.isLayoutRequested) {
				layoutEditor(this@RemoveBackgroundEditorView)
			} else {
				brushView.doOnNextLayout {
					layoutEditor(this@RemoveBackgroundEditorView)
				}
			}
		}
	}

	/**
	 * Stored here for updateModeViews and handed to the brush view only once it has been laid out;
	 * the backdrops are not refreshed by this call.
	 */
	fun setMaskBitmap(bitmap: Bitmap) {
		maskBitmap = bitmap
		val brushView = binding.brushImageView
		if (brushView.isLaidOut && !brushView.isLayoutRequested) {
			brushView.maskBitmap = bitmap
		} else {
			brushView.doOnNextLayout {
				brushView.maskBitmap = bitmap
			}
		}
	}

	/**
	 * The minimap starts hidden; showAt reveals it during moves and ACTION_UP hides it again.
	 */
	fun setMiniMapView(miniMapImageView: MiniMapImageView) {
		miniMap = miniMapImageView
		miniMapImageView.also {
			if (it.isLaidOut && !it.isLayoutRequested) {
				it.isVisible = false
			} else {
				it.doOnNextLayout { view ->
					view.isVisible = false
				}
			}
		}
	}

	/**
	 * Receives the live stroke and redo stacks after every point and after setStrokes.
	 */
	fun setOnBrushChangeListener(onBrushChange: (Stack<BrushStroke>, Stack<BrushStroke>) -> Unit) {
		binding.brushImageView.onBrushChange = onBrushChange
	}
}
