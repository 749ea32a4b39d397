package bindings

import android.view.View

/**
 * View binding shared by the layer-list rows (R.layout.editor_menu_main_item_text_view and
 * editor_menu_main_item_image_view: eye and lock icons, title, and the row's preview (a text
 * sample) or thumbnail (an image)) and the rating dialog (R.layout.dialog_rating: happy and sad
 * choices).
 */
class EditorMainMenuItemTextBinding private constructor(val root: View) {
    lateinit var eye: View
    lateinit var lock: View
    lateinit var title: View
    lateinit var preview: View
    lateinit var thumbnail: View
    lateinit var llHappy: View
    lateinit var llSad: View

    private constructor(root: View, eye: View, lock: View, title: View) : this(root) {
        this.eye = eye
        this.lock = lock
        this.title = title
    }

    /** Text row. */
    constructor(root: View, eye: View, lock: View, preview: View, title: View, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(root, eye, lock, title) {
        this.preview = preview
    }

    /** Image row. */
    constructor(root: View, eye: View, lock: View, thumbnail: View, title: View) : this(root, eye, lock, title) {
        this.thumbnail = thumbnail
    }

    /** Rating dialog. */
    constructor(root: View, @Suppress("UNUSED_PARAMETER") glHorizontal: View, llHappy: View, llSad: View, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(root) {
        this.llHappy = llHappy
        this.llSad = llSad
    }
}
