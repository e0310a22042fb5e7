// Stand-in for TUIKit's AlbumPickerListener: what an album picker reports back.
package com.tencent.qcloud.tuikit.tuichat.interfaces;

import android.net.Uri;

public interface AlbumPickerListener {
    /** One picked item; transcodeUri is null when the item was not converted. */
    void onFinished(Uri originalUri, Uri transcodeUri);

    void onCancel();
}
