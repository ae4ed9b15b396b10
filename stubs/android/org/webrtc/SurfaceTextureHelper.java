// Stand-in for org.webrtc.SurfaceTextureHelper (WebRTC Android library): the capture thread and texture a camera writes to; no GL here.
package org.webrtc;

public class SurfaceTextureHelper {
    private final String threadName;
    private boolean disposed = false;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
        disposed = true;
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper(" + threadName + (disposed ? ", disposed)" : ")");
    }
}
