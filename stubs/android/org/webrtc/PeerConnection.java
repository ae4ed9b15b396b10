// Stand-in for org.webrtc.PeerConnection (WebRTC Android library): offer/answer, ICE and data channel state kept in plain Java; no media or network transport.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads real SDP text: one BUNDLE group, a data channel section when a data channel
 * exists and an audio or video section per kind sent or asked for. Setting the local description
 * gathers one host candidate. ICE counts as connected as soon as both descriptions are set, the
 * local candidate is gathered and at least one remote candidate is known (trickled or in the
 * remote SDP); the data channels then open. Remote audio and video sections that send make
 * remote tracks (onAddTrack). Observers are called on the calling thread.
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

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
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

    private static final String KIND_APPLICATION = "application";
    private static final SecureRandom random = new SecureRandom();

    /**
     * One m= section of a description.
     */
    private static class Section {
        String mid;
        final String kind;
        String direction = "sendrecv";
        String streamId;
        String trackId;

        Section(String mid, String kind) {
            this.mid = mid;
            this.kind = kind;
        }

        boolean sends() {
            return "sendrecv".equals(direction) || "sendonly".equals(direction);
        }

        boolean receives() {
            return "sendrecv".equals(direction) || "recvonly".equals(direction);
        }
    }

    private final Observer observer;
    private final List<IceServer> iceServers;
    private final String iceUfrag = randomToken(4);
    private final String icePwd = randomToken(24);
    private final long sessionId = random.nextLong() & Long.MAX_VALUE;
    private long sessionVersion = 1;
    private final int hostPort = 49152 + random.nextInt(16384);

    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    /** The negotiated sections in m-line order; their mids and kinds never change. */
    private final List<Section> sections = new ArrayList<>();
    private List<Section> remoteSections = new ArrayList<>();
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final Map<String, RtpReceiver> receivers = new HashMap<>();
    private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();

    PeerConnection(RTCConfiguration rtcConfig, Observer observer) {
        this.iceServers = rtcConfig.iceServers != null ? new ArrayList<>(rtcConfig.iceServers) : new ArrayList<>();
        this.observer = observer;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel dataChannel = new DataChannel(label);
        dataChannels.add(dataChannel);
        if (iceConnectionState == IceConnectionState.CONNECTED) {
            dataChannel.open();
        }
        return dataChannel;
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        for (RtpSender sender : senders) {
            if (sender.track() == track) {
                throw new IllegalStateException("Track is already added: " + track.id());
            }
        }
        RtpSender sender = new RtpSender(track, streamIds);
        senders.add(sender);
        return sender;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState == SignalingState.CLOSED) {
            sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed.");
            return;
        }
        boolean receiveAudio = isTrue(constraints, "OfferToReceiveAudio");
        boolean receiveVideo = isTrue(constraints, "OfferToReceiveVideo");
        if (!dataChannels.isEmpty()) addSection(KIND_APPLICATION);
        if (sender(MediaStreamTrack.AUDIO_TRACK_KIND) != null || receiveAudio) addSection(MediaStreamTrack.AUDIO_TRACK_KIND);
        if (sender(MediaStreamTrack.VIDEO_TRACK_KIND) != null || receiveVideo) addSection(MediaStreamTrack.VIDEO_TRACK_KIND);

        StringBuilder sdp = sessionLines();
        for (Section section : sections) {
            boolean receive = section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? receiveAudio : receiveVideo;
            mediaLines(sdp, section, sender(section.kind) != null, receive);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /**
     * Answers every section of the remote offer: this side sends a kind it has a track for and
     * the offer receives, and receives what the offer sends.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called when there is no remote offer (state " + signalingState + ").");
            return;
        }
        StringBuilder sdp = sessionLines();
        for (Section remote : remoteSections) {
            mediaLines(sdp, remote, sender(remote.kind) != null && remote.receives(), remote.sends());
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        SignalingState newState;
        if (sdp.type == SessionDescription.Type.OFFER
                && (signalingState == SignalingState.STABLE || signalingState == SignalingState.HAVE_LOCAL_OFFER)) {
            newState = SignalingState.HAVE_LOCAL_OFFER;
        } else if (sdp.type == SessionDescription.Type.ANSWER && signalingState == SignalingState.HAVE_REMOTE_OFFER) {
            newState = SignalingState.STABLE;
        } else {
            sdpObserver.onSetFailure("Failed to set local " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        localDescription = sdp;
        setSignalingState(newState);
        sdpObserver.onSetSuccess();
        gatherCandidates(parseSections(sdp.description));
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
            sdpObserver.onSetFailure("Failed to set remote " + sdp.type.canonicalForm() + " sdp: Called in wrong state: " + signalingState);
            return;
        }
        remoteSections = parseSections(sdp.description);
        if (sdp.type == SessionDescription.Type.OFFER) {
            // The offerer decides the sections; later local offers keep them.
            sections.clear();
            for (Section remote : remoteSections) sections.add(new Section(remote.mid, remote.kind));
        }
        remoteDescription = sdp;
        remoteCandidates.addAll(parseCandidates(sdp.description, remoteSections));
        setSignalingState(newState);
        sdpObserver.onSetSuccess();
        addRemoteTracks();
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
            for (int i = remoteCandidates.size() - 1; i >= 0; i--) {
                IceCandidate known = remoteCandidates.get(i);
                if (known.sdp.equals(removed.sdp) && String.valueOf(known.sdpMid).equals(String.valueOf(removed.sdpMid))) {
                    remoteCandidates.remove(i);
                }
            }
        }
        return true;
    }

    public void close() {
        if (signalingState == SignalingState.CLOSED) {
            return;
        }
        for (DataChannel dataChannel : dataChannels) dataChannel.close();
        setSignalingState(SignalingState.CLOSED);
        setIceConnectionState(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
        dataChannels.clear();
        senders.clear();
        for (MediaStream stream : remoteStreams.values()) stream.dispose();
        remoteStreams.clear();
        receivers.clear();
        remoteCandidates.clear();
    }

    private void addSection(String kind) {
        for (Section section : sections) {
            if (section.kind.equals(kind)) return;
        }
        int mid = sections.size();
        while (hasMid(String.valueOf(mid))) mid++;
        sections.add(new Section(String.valueOf(mid), kind));
    }

    private boolean hasMid(String mid) {
        for (Section section : sections) {
            if (section.mid.equals(mid)) return true;
        }
        return false;
    }

    private RtpSender sender(String kind) {
        for (RtpSender sender : senders) {
            if (sender.track().kind().equals(kind) && sender.track().state() == MediaStreamTrack.State.LIVE) return sender;
        }
        return null;
    }

    private static boolean isTrue(MediaConstraints constraints, String key) {
        if (constraints == null) return false;
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (pair.getKey().equals(key)) return "true".equalsIgnoreCase(pair.getValue());
        }
        for (MediaConstraints.KeyValuePair pair : constraints.optional) {
            if (pair.getKey().equals(key)) return "true".equalsIgnoreCase(pair.getValue());
        }
        return false;
    }

    private StringBuilder sessionLines() {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        sdp.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        return sdp;
    }

    /**
     * Appends one section. The BUNDLE line goes in front of the first one.
     */
    private void mediaLines(StringBuilder sdp, Section section, boolean send, boolean receive) {
        if (sdp.indexOf("m=") < 0) {
            StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
            for (Section s : sections.isEmpty() ? remoteSections : sections) bundle.append(' ').append(s.mid);
            sdp.append(bundle).append("\r\n");
            sdp.append("a=msid-semantic: WMS\r\n");
        }
        if (section.kind.equals(KIND_APPLICATION)) {
            sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
        } else if (section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
        } else {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n");
        }
        sdp.append("c=IN IP4 0.0.0.0\r\n");
        sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
        sdp.append("a=ice-pwd:").append(icePwd).append("\r\n");
        sdp.append("a=mid:").append(section.mid).append("\r\n");
        if (section.kind.equals(KIND_APPLICATION)) {
            sdp.append("a=sctp-port:5000\r\n");
            return;
        }
        sdp.append("a=").append(send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive").append("\r\n");
        RtpSender sender = sender(section.kind);
        if (send && sender != null) {
            String streamId = sender.getStreams().isEmpty() ? "-" : sender.getStreams().get(0);
            sdp.append("a=msid:").append(streamId).append(' ').append(sender.track().id()).append("\r\n");
        }
        sdp.append("a=rtcp-mux\r\n");
        if (section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            sdp.append("a=rtpmap:111 opus/48000/2\r\n");
        } else {
            sdp.append("a=rtpmap:96 VP8/90000\r\n");
        }
    }

    private static List<Section> parseSections(String description) {
        List<Section> result = new ArrayList<>();
        if (description == null) return result;
        Section current = null;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2).split(" ")[0];
                current = new Section(String.valueOf(result.size()), kind);
                result.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6).trim();
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current.direction = line.substring(2);
            } else if (current != null && line.startsWith("a=msid:")) {
                String[] ids = line.substring(7).trim().split(" ");
                current.streamId = ids[0];
                if (ids.length > 1) current.trackId = ids[1];
            }
        }
        return result;
    }

    private static List<IceCandidate> parseCandidates(String description, List<Section> sections) {
        List<IceCandidate> result = new ArrayList<>();
        if (description == null) return result;
        int index = -1;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                index++;
            } else if (line.startsWith("a=candidate:") && index >= 0) {
                result.add(new IceCandidate(sections.get(index).mid, index, line.substring(2)));
            }
        }
        return result;
    }

    /**
     * With BUNDLE every section shares one transport, so one host candidate on the first
     * section is gathered, once.
     */
    private void gatherCandidates(List<Section> localSections) {
        if (iceGatheringState != IceGatheringState.NEW || localSections.isEmpty()) {
            return;
        }
        setIceGatheringState(IceGatheringState.GATHERING);
        String candidate = "candidate:1 1 udp 2122260223 127.0.0.1 " + hostPort + " typ host generation 0 ufrag " + iceUfrag;
        observer.onIceCandidate(new IceCandidate(localSections.get(0).mid, 0, candidate));
        setIceGatheringState(IceGatheringState.COMPLETE);
    }

    private void checkIceConnected() {
        if (iceConnectionState != IceConnectionState.NEW || localDescription == null || remoteDescription == null
                || iceGatheringState != IceGatheringState.COMPLETE || remoteCandidates.isEmpty()) {
            return;
        }
        setIceConnectionState(IceConnectionState.CHECKING);
        setIceConnectionState(IceConnectionState.CONNECTED);
        for (DataChannel dataChannel : dataChannels) dataChannel.open();
    }

    private void addRemoteTracks() {
        for (Section section : remoteSections) {
            if (section.kind.equals(KIND_APPLICATION) || !section.sends() || receivers.containsKey(section.mid)) {
                continue;
            }
            String trackId = section.trackId != null ? section.trackId : section.kind + section.mid;
            MediaStreamTrack track;
            if (section.kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
                track = new AudioTrack(trackId);
            } else if (section.kind.equals(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                track = new VideoTrack(trackId);
            } else {
                continue;
            }
            String streamId = section.streamId != null ? section.streamId : "default";
            MediaStream stream = remoteStreams.get(streamId);
            if (stream == null) {
                stream = new MediaStream(streamId);
                remoteStreams.put(streamId, stream);
            }
            if (track instanceof AudioTrack) {
                stream.addTrack((AudioTrack) track);
            } else {
                stream.addTrack((VideoTrack) track);
            }
            RtpReceiver receiver = new RtpReceiver(track);
            receivers.put(section.mid, receiver);
            observer.onAddTrack(receiver, new MediaStream[]{stream});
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

    private void setIceGatheringState(IceGatheringState newState) {
        if (iceGatheringState != newState) {
            iceGatheringState = newState;
            observer.onIceGatheringChange(newState);
        }
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < length; i++) token.append(chars.charAt(random.nextInt(chars.length())));
        return token.toString();
    }

    @Override
    public String toString() {
        return "PeerConnection(" + signalingState + ", " + iceConnectionState + ", iceServers=" + iceServers + ")";
    }
}
