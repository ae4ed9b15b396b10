// Stand-in for org.webrtc.SurfaceViewRenderer (WebRTC Android library): a SurfaceView that shows a video track; the stand-in draws nothing and reports frame events.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized = false;
    private boolean paused = false;
    private boolean mirror = false;
    private boolean firstFrameRendered = false;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        if (initialized) {
            throw new IllegalStateException("Already initialized");
        }
        this.rendererEvents = rendererEvents;
        this.initialized = true;
        this.paused = false;
        this.firstFrameRendered = false;
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
    }

    public void pauseVideo() {
        paused = true;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized || paused) {
            return;
        }
        RendererCommon.RendererEvents events = rendererEvents;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (events != null) events.onFirstFrameRendered();
        }
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight || frame.getRotation() != frameRotation) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            if (events != null) events.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
        }
    }
}
