// Stand-in for the IM SDK's V2TIMFileElem: in-memory, no cloud; the file stays at its local path.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMFileElem implements Serializable {
    String path;
    String fileName;
    long fileSize;

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
