/*
 * Forwards engine callbacks to a changing set of listeners: each of the thirteen overridden
 * callbacks walks the registered EventHandler list and passes its arguments on unchanged, in the
 * order the handlers were added. Callbacks this class does not override keep the base class
 * behaviour and reach no handler. Registration and removal may happen at any time, including
 * during a dispatch.
 */
package com.meltevia.common_library.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one handler given to the voice engine: hands each event on to every registered
 * {@link EventHandler}.
 */
public class AgoraEventHandler extends IRtcEngineEventHandler {

    /**
     * Each loop walks a snapshot of the list, so a handler can add or remove handlers, itself
     * included, during a callback without breaking the loop; those changes apply from the next
     * event on.
     */
    private final CopyOnWriteArrayList<EventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public void addHandler(EventHandler handler) {
        // Adding the same handler twice keeps one entry, so it still gets each event only once.
        mHandlers.addIfAbsent(handler);
    }

    public void removeHandler(EventHandler handler) {
        // Removing a handler that was never added leaves the list unchanged.
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : mHandlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : mHandlers) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onLeaveChannel(stats);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // Every handler receives the same speakers array instance, so a change one handler makes
        // to it is seen by the handlers after it.
        for (EventHandler handler : mHandlers) {
            handler.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {
        for (EventHandler handler : mHandlers) {
            handler.onLastmileQuality(quality);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (EventHandler handler : mHandlers) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : mHandlers) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : mHandlers) {
            handler.onRemoteAudioStats(stats);
        }
    }
}
