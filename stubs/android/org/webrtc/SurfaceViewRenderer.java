// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android library): a SurfaceView that shows a video track; the stand-in draws nothing.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

/**
 * No frames flow here, so the renderer events are never called.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private boolean initialized = false;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }
        this.initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public void pauseVideo() {
    }

    public void setMirror(boolean mirror) {
    }
}
