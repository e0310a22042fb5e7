// Stand-in for the IM SDK's V2TIMTextElem: in-memory, no cloud.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMTextElem implements Serializable {
    String text;

    public String getText() {
        return text;
    }
}
