// Stand-in for the Agora RTC SDK's IAudioEffectManager: the sound-effect player handed out by
// RtcEngine.getAudioEffectManager().
package io.agora.rtc;

public interface IAudioEffectManager {

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish);

    int stopEffect(int soundId);
}
