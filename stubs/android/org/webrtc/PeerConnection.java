// Stand-in for org.webrtc.PeerConnection (WebRTC Android library): the offer/answer and ICE states of a call; no SDP, media or network transport.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Descriptions are kept as the app passes them and remote candidates as given; an offer or
 * answer it creates is a session with no media sections. ICE counts as connected once both
 * descriptions are set and a remote candidate is known. Observers are called on the calling
 * thread.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.urls = Collections.singletonList(uri);
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }
    }

    /**
     * There is no network here, so the ICE servers go unused.
     */
    public static class RTCConfiguration {
        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final String EMPTY_SESSION = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";

    private final Observer observer;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();

    PeerConnection(RTCConfiguration rtcConfig, Observer observer) {
        this.observer = observer;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Unlike the library, which uses the init settings (ordering, retransmits, negotiated id) to
     * set up the channel, this stub ignores them.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        return new DataChannel(label);
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, EMPTY_SESSION));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called when there is no remote offer (state " + signalingState + ").");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, EMPTY_SESSION));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState newState;
        // Here a PRANSWER is always refused and an ANSWER is taken only after a remote offer, and
        // setRemoteDescription does the same. The library also accepts a provisional answer after
        // an offer and a final ANSWER after that.
        if (sdp.type == SessionDescription.Type.OFFER
                && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_LOCAL_OFFER)) {
            newState = SignalingState.HAVE_LOCAL_OFFER;
        } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
            newState = SignalingState.STABLE;
        } else {
            sdpObserver.onSetFailure("Failed to set local " + sdp.type + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        localDescription = sdp;
        setSignalingState(newState);
        sdpObserver.onSetSuccess();
        // The library starts gathering local candidates once a local description is set. This stub
        // gathers none, so onIceGatheringChange and onIceCandidate are never called.
        checkIceConnected();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState newState;
        if (sdp.type == SessionDescription.Type.OFFER
                && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_REMOTE_OFFER)) {
            newState = SignalingState.HAVE_REMOTE_OFFER;
        } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_LOCAL_OFFER) {
            newState = SignalingState.STABLE;
        } else {
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        remoteDescription = sdp;
        setSignalingState(newState);
        sdpObserver.onSetSuccess();
        checkIceConnected();
    }

    /**
     * Fails (false) before a remote description is set, as the library does.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (signalingState == SignalingState.CLOSED || remoteDescription == null || candidate == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        checkIceConnected();
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        if (signalingState == SignalingState.CLOSED) {
            return false;
        }
        for (IceCandidate removed : candidates) {
            remoteCandidates.removeIf(known -> known.sdp.equals(removed.sdp));
        }
        return true;
    }

    public void dispose() {
        setSignalingState(SignalingState.CLOSED);
        setIceConnectionState(IceConnectionState.CLOSED);
    }

    private void checkIceConnected() {
        // The library reaches CONNECTED only after connectivity checks over the network succeed.
        // Here CHECKING and CONNECTED both fire at once on the calling thread, and COMPLETED,
        // FAILED and DISCONNECTED are never reached.
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null && remoteDescription != null
                && !remoteCandidates.isEmpty()) {
            setIceConnectionState(IceConnectionState.CHECKING);
            setIceConnectionState(IceConnectionState.CONNECTED);
        }
    }

    private void setSignalingState(SignalingState newState) {
        if (signalingState != newState) {
            signalingState = newState;
            observer.onSignalingChange(newState);
        }
    }

    private void setIceConnectionState(IceConnectionState newState) {
        if (iceConnectionState != newState) {
            iceConnectionState = newState;
            observer.onIceConnectionChange(newState);
        }
    }
}
