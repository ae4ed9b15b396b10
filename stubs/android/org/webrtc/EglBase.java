// Stand-in for org.webrtc.EglBase (WebRTC Android library): the shared EGL context of the renderers; no GL here.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private boolean released = false;
    private final Context eglBaseContext = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (released) {
            throw new IllegalStateException("EglBase is released");
        }
        return eglBaseContext;
    }

    public void releaseSurface() {
    }

    public void release() {
        released = true;
    }
}
