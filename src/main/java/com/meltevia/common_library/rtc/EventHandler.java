/*
 * Declares the engine callbacks a screen implements: joining and leaving a channel, remote users
 * joining, going offline or having their first video decoded, speaker volumes, last-mile quality
 * and probe results, and call, video and audio statistics. The parameter types come from
 * IRtcEngineEventHandler, so implementers work with the SDK's own stats objects.
 */
package com.meltevia.common_library.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The voice engine's events that a screen listens to, handed on by {@link AgoraEventHandler}.
 */
public interface EventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);
}
