package tw.com.torrovik.IMAndroidSdk.utility.webrtc;

import java.util.List;
import java.util.Set;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * The signalling side of a call: sends this side's SDP and ICE candidates to the room, and
 * reports the room and the remote side's SDP and candidates through SignalingEvents.
 */
public interface AppRTCClient {

    void sendOfferSdp(final SessionDescription sdp);

    void sendAnswerSdp(final SessionDescription sdp);

    void sendLocalIceCandidate(final IceCandidate candidate);

    void sendLocalIceCandidateRemovals(final IceCandidate[] candidates);

    /**
     * Tells the room that this side's ICE connection is up.
     */
    void callbackIceConnected();

    /**
     * What a room connection hands to the peer connection. offerSdp and iceCandidates are a remote
     * offer and candidates that arrived with the room, if any. remoteUsers is the live set of
     * remote signal ids that offers and candidates are sent to.
     */
    class SignalingParameters {
        public final List<PeerConnection.IceServer> iceServers;
        public final boolean initiator;
        public final String clientId;
        public final String wssUrl;
        public final String wssPostUrl;
        public final SessionDescription offerSdp;
        public final List<IceCandidate> iceCandidates;
        public final Set<String> remoteUsers;

        public SignalingParameters(List<PeerConnection.IceServer> iceServers, boolean initiator, String clientId,
                                   String wssUrl, String wssPostUrl, SessionDescription offerSdp,
                                   List<IceCandidate> iceCandidates, Set<String> remoteUsers) {
            this.iceServers = iceServers;
            this.initiator = initiator;
            this.clientId = clientId;
            this.wssUrl = wssUrl;
            this.wssPostUrl = wssPostUrl;
            this.offerSdp = offerSdp;
            this.iceCandidates = iceCandidates;
            this.remoteUsers = remoteUsers;
        }
    }

    /**
     * Signalling callbacks, called from the signalling thread.
     */
    interface SignalingEvents {
        /**
         * The room is joined; initiator says whether this side makes the first offer.
         */
        void onConnectedToRoom(final SignalingParameters params);

        void onRemoteDescription(final SessionDescription sdp);

        void onRemoteIceCandidate(final IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates);

        /**
         * The room is closed.
         */
        void onChannelClose();

        void onChannelError(final String description);
    }
}
