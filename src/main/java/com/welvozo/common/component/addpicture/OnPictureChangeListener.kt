package com.welvozo.common.component.addpicture

/**
 * Called by AddPictureAdapter only after picked media are added; deletions do not call it.
 */
interface OnPictureChangeListener{
    fun onChange()
}
