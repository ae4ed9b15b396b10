/*
 * Runs one WebRTC call on top of the org.webrtc library and reports what happens through
 * PeerConnectionEvents. The calls must come in order: createPeerConnectionFactory, then
 * createPeerConnection, then startOpenAudioAndMediaStream, then offers, answers and ICE
 * candidates. A created SDP goes through CreateSdpObserver, which sets it as the local
 * description; SetSdpObserver then hands it to onLocalDescription. Once a remote SDP is set, the
 * remote candidates queued so far are added. Nearly all state lives in fields changed by tasks on
 * the single executor, and close (or the next factory) disposes it all, factory included.
 */
package tw.com.torrovik.IMAndroidSdk.utility.webrtc;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import tw.com.torrovik.IMAndroidSdk.LogInfo;

/**
 * The one peer connection of a call, shared by every room (getInstance). Every public method only
 * queues its work on one executor thread, so the work runs in call order and never blocks the
 * caller; PeerConnectionEvents are called from that thread.
 * <p>
 * A call starts without media: the peer connection carries a data channel, so the first offer
 * and answer bring ICE up. startOpenAudioAndMediaStream adds the microphone (and camera) tracks,
 * and the next offer made with media on carries them.
 */
public class PeerConnectionClient {
    private static final String TAG = "IM_" + PeerConnectionClient.class.getSimpleName();
    private static final String MEDIA_STREAM_ID = "IMSTREAM";
    /**
     * The audio and video track ids share the stream id as a prefix; both tracks are added under
     * MEDIA_STREAM_ID.
     */
    private static final String AUDIO_TRACK_ID = "IMSTREAMa0";
    private static final String VIDEO_TRACK_ID = "IMSTREAMv0";
    private static final String DATA_CHANNEL_LABEL = "IMDataChannel";
    /**
     * Multiplier from the kbps values callers pass to the bps values RtpParameters expects.
     */
    private static final int BPS_IN_KBPS = 1000;

    /**
     * Created lazily in the synchronized getInstance and never replaced, so every call reuses this
     * object and its executor.
     */
    private static PeerConnectionClient instance;

    /**
     * close leaves this thread running, so the singleton can start another call on the same thread
     * after a close.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final PCObserver pcObserver = new PCObserver();
    private final SdpObserver createSdpObserver = new CreateSdpObserver();
    /**
     * The local and remote set observers are kept as fields and reused for every SDP; only their
     * isLocal flag tells the two success paths apart.
     */
    private final SdpObserver localSdpObserver = new SetSdpObserver(true);
    private final SdpObserver remoteSdpObserver = new SetSdpObserver(false);

    private Context appContext;
    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private DataChannel dataChannel;
    private EglBase.Context renderEglContext;
    private SurfaceViewRenderer localRender;
    private SurfaceViewRenderer remoteRender;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private VideoTrack localVideoTrack;
    /**
     * Filled by onAddTrack and read by setAudioEnabled and setVideoEnabled to switch remote audio
     * or video; cleared by closeInternal.
     */
    private final List<MediaStreamTrack> remoteTracks = new ArrayList<>();
    /**
     * A new empty list per connection; candidates go here while the remote description is unset,
     * and drainCandidates sets it to null, after which candidates go straight into the connection.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    /**
     * Holds the created SDP until setLocalDescription succeeds, because SdpObserver.onSetSuccess
     * carries no description to pass on.
     */
    private SessionDescription localSdp;
    /**
     * Set to true by the first startOpenAudioAndMediaStream(true) and reset only when a new
     * factory is built; it decides OfferToReceiveVideo in sdpConstraints.
     */
    private boolean isVideoCallEnabled = false;
    /**
     * Raised once by reportError; most tasks then return early, and only
     * createPeerConnectionFactory clears it.
     */
    private boolean isError = false;

    /**
     * Video size and rate for the camera, the video bitrate cap in kbps and the audio start
     * bitrate in kbps.
     */
    public static class PeerConnectionParameters {
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final int audioStartBitrate;

        public PeerConnectionParameters(int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate, int audioStartBitrate) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.audioStartBitrate = audioStartBitrate;
        }
    }

    /**
     * Peer connection callbacks, called from the executor thread.
     */
    public interface PeerConnectionEvents {
        /**
         * This side's SDP is created and set; it must go to the other side.
         */
        void onLocalDescription(final SessionDescription sdp);

        void onIceCandidate(final IceCandidate candidate);

        void onIceCandidatesRemoved(final IceCandidate[] candidates);

        /**
         * Called when the ICE connection state becomes CONNECTED.
         */
        void onIceConnected();

        void onIceDisconnected();

        /**
         * Called at the end of every closeInternal, including the one run when
         * createPeerConnectionFactory replaces an earlier call's objects.
         */
        void onPeerConnectionClosed();

        void onPeerConnectionStatsReady(final StatsReport[] reports);

        /**
         * Called at most once per factory, because reportError sets isError before calling it and
         * checks the flag first.
         */
        void onPeerConnectionError(final String description);

        /**
         * A text message arrived on the data channel.
         */
        void onReceiveDataChannelMessage(final String msg);
    }

    public static synchronized PeerConnectionClient getInstance() {
        if (instance == null) {
            instance = new PeerConnectionClient();
        }
        return instance;
    }

    private PeerConnectionClient() {
    }

    /**
     * Builds a new factory; anything left from an earlier call is closed first.
     */
    public void createPeerConnectionFactory(Context context, PeerConnectionParameters parameters, PeerConnectionEvents events) {
        // The application context is taken on the caller's thread, so the queued task holds no
        // reference to an Activity.
        final Context applicationContext = context.getApplicationContext();
        executor.execute(() -> {
            // closeInternal reports onPeerConnectionClosed to the previous events object, since
            // the new one is assigned only afterwards.
            if (factory != null || peerConnection != null) closeInternal();
            this.appContext = applicationContext;
            this.peerConnectionParameters = parameters;
            this.events = events;
            this.isError = false;
            this.isVideoCallEnabled = false;
            // Run again for every new factory; the library must be initialized before a factory
            // can be built.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            LogInfo.d(TAG, "Peer connection factory created.");
        });
    }

    /**
     * videoCapturer may be null, and then the call has no local video.
     */
    public void createPeerConnection(EglBase.Context renderEglContext, SurfaceViewRenderer localRender, SurfaceViewRenderer remoteRender,
                                     VideoCapturer videoCapturer, List<PeerConnection.IceServer> iceServers) {
        executor.execute(() -> {
            // Tasks run in call order, so calling createPeerConnectionFactory first from any
            // thread is enough to have the factory here.
            if (factory == null || isError) {
                LogInfo.e(TAG, "Peer connection factory is not created");
                return;
            }
            this.renderEglContext = renderEglContext;
            this.localRender = localRender;
            this.remoteRender = remoteRender;
            this.videoCapturer = videoCapturer;
            queuedRemoteCandidates = new ArrayList<>();

            // Only the ICE servers are set; every other RTCConfiguration setting keeps the library
            // default.
            peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), pcObserver);
            if (peerConnection == null) {
                reportError("Failed to create the peer connection.");
                return;
            }
            dataChannel = peerConnection.createDataChannel(DATA_CHANNEL_LABEL, new DataChannel.Init());
            dataChannel.registerObserver(new DataChannel.Observer() {
                @Override
                public void onStateChange() {
                    LogInfo.d(TAG, "Data channel state changed: " + dataChannel.label() + ": " + dataChannel.state());
                }

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    if (buffer.binary) {
                        LogInfo.d(TAG, "Received binary message over the data channel.");
                        return;
                    }
                    // The text is decoded here, on the data channel's callback thread, before the
                    // string is handed to the executor; binary messages are logged and dropped.
                    ByteBuffer data = buffer.data;
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    final String msg = new String(bytes, StandardCharsets.UTF_8);
                    // events is read when the task runs, so a message arriving after a new factory
                    // goes to the newer listener.
                    executor.execute(() -> events.onReceiveDataChannelMessage(msg));
                }
            });
            LogInfo.d(TAG, "Peer connection created.");
        });
    }

    /**
     * Opens the microphone and, for a video call with a camera, the camera, and adds their tracks
     * to the peer connection. Called again with video on, it adds the camera to the audio call.
     */
    public void startOpenAudioAndMediaStream(boolean isVideoEnabled) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // Never set back to false here: a later call with false keeps video asked for in
            // offers. With video on and a null capturer, offers still ask to receive video even
            // though none is sent.
            if (isVideoEnabled) isVideoCallEnabled = true;
            List<String> streamIds = Collections.singletonList(MEDIA_STREAM_ID);

            // The microphone track is created and added once; a second call, for example to add
            // the camera, skips this block.
            if (localAudioTrack == null) {
                audioSource = factory.createAudioSource(new MediaConstraints());
                localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
                localAudioTrack.setEnabled(true);
                peerConnection.addTrack(localAudioTrack, streamIds);
            }

            if (isVideoEnabled && localVideoTrack == null && videoCapturer != null) {
                // The capture thread's texture helper shares renderEglContext, so camera frames
                // can be drawn into localRender.
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", renderEglContext);
                videoSource = factory.createVideoSource(videoCapturer.isScreencast());
                videoCapturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
                // Capture starts at the width, height and frame rate from the parameters, e.g.
                // 640, 480 and 30.
                videoCapturer.startCapture(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
                localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                localVideoTrack.setEnabled(true);
                if (localRender != null) localVideoTrack.addSink(localRender);
                peerConnection.addTrack(localVideoTrack, streamIds);
            }
            LogInfo.d(TAG, "Local media opened, audio: " + (localAudioTrack != null) + ", video: " + (localVideoTrack != null));
        });
    }

    /**
     * withMedia asks to receive the call's audio (and video, once video is on); without it the
     * offer carries only what this side already sends and the data channel.
     */
    public void createOffer(boolean withMedia, boolean isInitiator) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            LogInfo.d(TAG, "PC create OFFER, with media: " + withMedia + ", initiator: " + isInitiator);
            // On success the offer reaches CreateSdpObserver.onCreateSuccess, which sets it
            // locally; failure goes to reportError.
            peerConnection.createOffer(createSdpObserver, sdpConstraints(withMedia));
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            LogInfo.d(TAG, "PC create ANSWER");
            // An answer always asks for audio, and for video once video is on, whatever the offer
            // carried.
            peerConnection.createAnswer(createSdpObserver, sdpConstraints(true));
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            LogInfo.d(TAG, "Set remote SDP: " + sdp.type);
            // On success remoteSdpObserver adds the candidates queued until now.
            peerConnection.setRemoteDescription(remoteSdpObserver, sdp);
        });
    }

    /**
     * Candidates that arrive before the remote description are kept until it is set.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // Once drainCandidates has nulled the list, candidates go straight in even if the
            // remote description were missing.
            if (queuedRemoteCandidates != null && peerConnection.getRemoteDescription() == null) {
                queuedRemoteCandidates.add(candidate);
            } else if (!peerConnection.addIceCandidate(candidate)) {
                LogInfo.e(TAG, "Failed to add remote ICE candidate: " + candidate);
            }
        });
    }

    public void removeRemoteIceCandidates(final IceCandidate[] candidates) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // Queued candidates go in first, so a removal can find them.
            drainCandidates();
            // A remote description is not required here; drainCandidates empties the queue either
            // way.
            peerConnection.removeIceCandidates(candidates);
        });
    }

    /**
     * Turns the call's audio, sent and received, on or off.
     */
    public void setAudioEnabled(final boolean enable) {
        executor.execute(() -> {
            if (localAudioTrack != null) localAudioTrack.setEnabled(enable);
            for (MediaStreamTrack track : remoteTracks) {
                if (track instanceof AudioTrack) track.setEnabled(enable);
            }
        });
    }

    /**
     * Turns the call's video, sent and shown, on or off.
     */
    public void setVideoEnabled(final boolean enable) {
        executor.execute(() -> {
            if (localVideoTrack != null) localVideoTrack.setEnabled(enable);
            for (MediaStreamTrack track : remoteTracks) {
                if (track instanceof VideoTrack) track.setEnabled(enable);
            }
        });
    }

    /**
     * Mutes or unmutes the microphone only.
     */
    public void setLocalAudioEnabled(final boolean enable) {
        executor.execute(() -> {
            if (localAudioTrack != null) localAudioTrack.setEnabled(enable);
        });
    }

    /**
     * Stops or resumes sending the camera only.
     */
    public void setLocalVideoEnabled(final boolean enable) {
        executor.execute(() -> {
            if (localVideoTrack != null) localVideoTrack.setEnabled(enable);
        });
    }

    /**
     * Caps every encoding of the video sender at maxBitrateKbps.
     */
    public void setVideoMaxBitrate(final int maxBitrateKbps) {
        executor.execute(() -> {
            if (peerConnection == null || isError) return;
            // Only the first sender with a video track is changed; with no such sender yet (before
            // the camera is added), only "Sender is not ready." is logged.
            for (RtpSender sender : peerConnection.getSenders()) {
                if (sender.track() != null && MediaStreamTrack.VIDEO_TRACK_KIND.equals(sender.track().kind())) {
                    RtpParameters parameters = sender.getParameters();
                    for (RtpParameters.Encoding encoding : parameters.encodings) {
                        // Example: maxBitrateKbps 800 gives maxBitrateBps 800 * 1000 = 800000 on
                        // every encoding of that sender.
                        encoding.maxBitrateBps = maxBitrateKbps * BPS_IN_KBPS;
                    }
                    if (!sender.setParameters(parameters)) {
                        LogInfo.e(TAG, "RtpSender.setParameters failed.");
                    }
                    LogInfo.d(TAG, "Configured max video bitrate to: " + maxBitrateKbps);
                    return;
                }
            }
            LogInfo.d(TAG, "Sender is not ready.");
        });
    }

    public void switchCamera() {
        executor.execute(() -> {
            // Needs a camera capturer and an opened video track; a screen or file capturer, or an
            // audio-only call, is refused with a log line.
            if (!(videoCapturer instanceof CameraVideoCapturer) || localVideoTrack == null || isError) {
                LogInfo.e(TAG, "Will not switch camera, video capturer is not a camera or video is off");
                return;
            }
            ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    LogInfo.d(TAG, "Switched camera, front: " + isFrontCamera);
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    LogInfo.e(TAG, "Camera switch error: " + errorDescription);
                }
            });
        });
    }

    public void close() {
        executor.execute(this::closeInternal);
    }

    /**
     * Runs on the executor, either from close or from createPeerConnectionFactory. The data
     * channel and peer connection go first, then sources, capturer and texture helper; the factory
     * that made them is disposed last.
     */
    private void closeInternal() {
        LogInfo.d(TAG, "Closing peer connection.");
        if (dataChannel != null) {
            dataChannel.unregisterObserver();
            dataChannel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        // The local preview is detached before the track reference is dropped below.
        if (localVideoTrack != null && localRender != null) localVideoTrack.removeSink(localRender);
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoCapturer != null) {
            try {
                // stopCapture may throw InterruptedException; the interrupt flag is restored and
                // disposal goes on, so the capturer is still released.
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        localAudioTrack = null;
        localVideoTrack = null;
        remoteTracks.clear();
        queuedRemoteCandidates = null;
        localSdp = null;
        localRender = null;
        remoteRender = null;
        renderEglContext = null;
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
        LogInfo.d(TAG, "Closing peer connection done.");
        // events is kept, so a later call's callbacks still reach it until a new factory replaces
        // it.
        if (events != null) events.onPeerConnectionClosed();
    }

    /**
     * Example: withMedia true on an audio call gives OfferToReceiveAudio "true" and
     * OfferToReceiveVideo "false"; withMedia false gives "false" for both, whatever
     * isVideoCallEnabled holds.
     */
    private MediaConstraints sdpConstraints(boolean withMedia) {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(withMedia)));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(withMedia && isVideoCallEnabled)));
        return constraints;
    }

    /**
     * Adds each queued candidate without checking the result, then nulls the list so later
     * candidates are added directly.
     */
    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            LogInfo.d(TAG, "Add " + queuedRemoteCandidates.size() + " remote candidates");
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    /**
     * The error is logged at once, but the flag is set by a later task, so tasks queued before
     * this one still run with isError false.
     */
    private void reportError(final String errorMessage) {
        LogInfo.e(TAG, "Peer connection error: " + errorMessage);
        executor.execute(() -> {
            if (!isError) {
                isError = true;
                if (events != null) events.onPeerConnectionError(errorMessage);
            }
        });
    }

    /**
     * Callbacks arrive on library threads; those that touch fields or events hop onto the executor
     * so they run in order with the public methods.
     */
    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
            LogInfo.d(TAG, "SignalingState: " + newState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            executor.execute(() -> {
                LogInfo.d(TAG, "IceConnectionState: " + newState);
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    // A FAILED state ends the call through reportError; CONNECTED and DISCONNECTED
                    // only notify.
                    reportError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            LogInfo.d(TAG, "IceGatheringState: " + newState);
        }

        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            executor.execute(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
            executor.execute(() -> events.onIceCandidatesRemoved(candidates));
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, final MediaStream[] mediaStreams) {
            executor.execute(() -> {
                MediaStreamTrack track = receiver.track();
                // A null peerConnection means the call was closed before this task ran, so the
                // track is neither kept nor rendered.
                if (track == null || peerConnection == null) return;
                LogInfo.d(TAG, "Remote " + track.kind() + " track added: " + track.id());
                remoteTracks.add(track);
                // Only video gets a sink; remote audio tracks are kept so setAudioEnabled can
                // switch them.
                if (track instanceof VideoTrack && remoteRender != null) {
                    ((VideoTrack) track).addSink(remoteRender);
                }
            });
        }
    }

    /**
     * Sets each created SDP as the local description.
     */
    private class CreateSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            // The isError check drops an SDP created after the call failed or closed, so no stale
            // description is set.
            executor.execute(() -> {
                if (peerConnection == null || isError) return;
                localSdp = sdp;
                LogInfo.d(TAG, "Set local SDP from " + sdp.type);
                peerConnection.setLocalDescription(localSdpObserver, sdp);
            });
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(final String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(final String error) {
        }
    }

    /**
     * A set local description goes out through onLocalDescription; once the remote description
     * is set the queued remote candidates go in.
     */
    private class SetSdpObserver implements SdpObserver {
        private final boolean isLocal;

        SetSdpObserver(boolean isLocal) {
            this.isLocal = isLocal;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                if (peerConnection == null || isError) return;
                if (isLocal) {
                    LogInfo.d(TAG, "Local SDP set successfully");
                    // localSdp is the description stored in CreateSdpObserver just before
                    // setLocalDescription.
                    events.onLocalDescription(localSdp);
                } else {
                    LogInfo.d(TAG, "Remote SDP set successfully");
                    // Candidates that arrived early are added only now that the remote description
                    // is set.
                    drainCandidates();
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
        }

        @Override
        public void onSetFailure(final String error) {
            // A failed set, local or remote, raises the one call error; the create failure path
            // above does the same.
            reportError("setSDP error: " + error);
        }
    }
}
