// Stand-in for the IM SDK's V2TIMGroupChangeInfo: in-memory, no cloud.
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    // 1 name, 4 face, 6 one custom key, 8 mute all.
    int type;
    String key;
    String value;
    boolean boolValue;

    V2TIMGroupChangeInfo(int type, String key, String value, boolean boolValue) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.boolValue = boolValue;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean getBoolValue() {
        return boolValue;
    }
}
