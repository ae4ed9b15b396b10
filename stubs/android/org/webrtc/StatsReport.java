// Stand-in for org.webrtc.StatsReport (WebRTC Android library): one statistics report of a peer connection.
package org.webrtc;

/**
 * The stand-in peer connection makes no reports.
 */
public class StatsReport {
}
