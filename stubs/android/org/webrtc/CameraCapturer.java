// Stand-in for the camera capturer of the WebRTC Android library (org.webrtc.CameraCapturer): keeps the capture state of one named camera; it opens no camera and sends no frames.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private CapturerObserver capturerObserver;
    private boolean capturing = false;
    private boolean disposed = false;
    private int width;
    private int height;
    private int framerate;

    CameraCapturer(String cameraName, CameraEventsHandler eventsHandler, CameraEnumerator enumerator) {
        if (!Arrays.asList(enumerator.getDeviceNames()).contains(cameraName)) {
            throw new IllegalArgumentException("Camera name " + cameraName + " does not match any known camera device.");
        }
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        this.enumerator = enumerator;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        // The helper and the context are ignored here; the library keeps them to open the camera
        // and deliver frames.
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (disposed) {
            throw new IllegalStateException("Capturer is disposed");
        }
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        if (eventsHandler != null) eventsHandler.onCameraOpening(cameraName);
        // Reports success at once on the calling thread. The library first opens the camera on its
        // camera thread, then reports true or false.
        if (capturerObserver != null) capturerObserver.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (capturerObserver != null) capturerObserver.onCapturerStopped();
        if (eventsHandler != null) eventsHandler.onCameraClosed();
    }

    @Override
    public void dispose() {
        try {
            stopCapture();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        disposed = true;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /**
     * Moves to the next camera in the enumerator's order, as the library does.
     */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] deviceNames = enumerator.getDeviceNames();
        if (deviceNames.length < 2) {
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        int index = Arrays.asList(deviceNames).indexOf(cameraName);
        cameraName = deviceNames[(index + 1) % deviceNames.length];
        if (capturing && eventsHandler != null) eventsHandler.onCameraOpening(cameraName);
        if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
    }

    @Override
    public String toString() {
        return "CameraCapturer(" + cameraName + ", " + width + "x" + height + "@" + framerate + (capturing ? ", capturing)" : ")");
    }
}
