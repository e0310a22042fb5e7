// Stand-in for TUIKit's IAlbumPicker: a pluggable picker the chat input opens for photos and videos.
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import androidx.activity.result.ActivityResultCaller;

public abstract class IAlbumPicker {
    public abstract void pickMedia(ActivityResultCaller caller, AlbumPickerListener listener);
}
