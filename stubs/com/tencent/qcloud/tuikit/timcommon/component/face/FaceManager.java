// Stand-in for TUIKit's FaceManager: the registry of face groups for the face panel, and the setter of text that may hold face keys.
package com.tencent.qcloud.tuikit.timcommon.component.face;

import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.FaceGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** No face art ships here, so face keys stay in the text as typed. */
public class FaceManager {
    private static final Map<Integer, FaceGroup<?>> FACE_GROUPS = new LinkedHashMap<>();

    private FaceManager() {}

    /** A group added again under the same id replaces the earlier one. */
    public static synchronized void addFaceGroup(int groupId, FaceGroup<?> faceGroup) {
        FACE_GROUPS.put(groupId, faceGroup);
    }

    public static synchronized List<FaceGroup<?>> getFaceGroupList() {
        return new ArrayList<>(FACE_GROUPS.values());
    }

    /**
     * Shows the text in the view. While typing, the text is the view's own editable, which is left
     * as it is so the cursor stays.
     */
    public static void handlerEmojiText(TextView textView, CharSequence text, boolean typing) {
        if (textView == null || (typing && text == textView.getText())) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }
}
