package com.welvozo.common.component.addpicture

/**
 * Called by AddPictureAdapter after picked media are added and after one is deleted.
 */
interface OnPictureChangeListener{
    fun onChange()
}
