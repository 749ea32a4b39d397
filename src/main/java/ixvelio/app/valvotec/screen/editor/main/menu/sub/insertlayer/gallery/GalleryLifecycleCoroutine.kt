/*
 * Lets a suspending caller reach galleryLaunchCoroutine, forwarding the fragment and image section
 * unchanged into the block without adding any handling of its own.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.c1_2
import app.model.ImageSection

/**
 * Runs [galleryLaunchCoroutine] through [c1_2.l] with the fragment as lifecycle owner.
 */
suspend fun galleryLifecycleCoroutine(fragment: GalleryFragment, imageSection: ImageSection) {
    c1_2.l(fragment) {
        galleryLaunchCoroutine(fragment, imageSection)
    }
}
