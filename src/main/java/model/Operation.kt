package model

/** An operation a screen's view model hands to its screen (see CropBitmap). */
abstract class Operation
