package main

import android.net.Uri
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the main screen: an image handed to the app from outside, a request to pick an image,
 * and the ids of the saved projects.
 */
class MainViewModel : BaseViewModel() {

    /** Holds the last image shared to the app or named by a deep link. */
    val sharedUri = MutableStateFlow<Uri?>(null)

    /** Raised when the app was opened to pick an image. */
    val shouldPickImage = MutableStateFlow(false)

    private val projectsState = MutableStateFlow<List<String>?>(null)
    val projects = projectsState.asStateFlow()

    fun updateProjectState(projectIds: List<String>?) {
        projectsState.value = projectIds
    }
}
