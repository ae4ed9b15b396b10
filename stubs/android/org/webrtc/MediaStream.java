// Stand-in for org.webrtc.MediaStream (WebRTC Android library): the audio and video tracks of one stream id.
package org.webrtc;

/**
 * No remote media arrives here, so no stream is made.
 */
public class MediaStream {
}
