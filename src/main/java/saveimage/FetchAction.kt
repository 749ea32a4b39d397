package saveimage

import app.catalog.TempImageStore
import base.BaseViewModel

/** View model of the saved-image screen: reads the saved image's size through [imageRepository]. */
class FetchAction(val imageRepository: TempImageStore) : BaseViewModel()
