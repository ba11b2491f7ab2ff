// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where a captured photo
// would be stored. The system picker behind this stand-in offers no capture, so it is only held.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
