// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where a captured photo
// would be stored. The system picker behind this stand-in offers no capture, so nothing is kept.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /**
     * Both arguments are ignored here; Matisse's CaptureStrategy keeps them in its public isPublic
     * and authority fields.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
