// Stand-in for the Agora RTC SDK's Constants: the client role values the app passes to
// RtcEngine.setClientRole, and the audio-mixing states and errors the engine reports.
package io.agora.rtc;

public class Constants {

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int AUDIO_MIXING_STATE_PLAYING = 710;
    public static final int AUDIO_MIXING_STATE_PAUSED = 711;
    public static final int AUDIO_MIXING_STATE_STOPPED = 713;
    public static final int AUDIO_MIXING_STATE_FAILED = 714;
    public static final int AUDIO_MIXING_ERROR_OK = 0;
    public static final int AUDIO_MIXING_ERROR_CAN_NOT_OPEN = 701;
}
