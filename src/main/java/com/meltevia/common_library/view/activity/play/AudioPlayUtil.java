/*
 * Keeps one process-wide instance that remembers the last registered
 * AccompanyPlaySkillConditionIDFragment, so other code can stop that fragment's audio without
 * holding a reference to it.
 */
package com.meltevia.common_library.view.activity.play;

import com.teldatia.framework.media.AudioManager;

public class AudioPlayUtil {
    private AudioPlayUtil(){
    }

    private static AudioPlayUtil instance=new AudioPlayUtil();

    private AccompanyPlaySkillConditionIDFragment accompanyPlaySkillConditionIDFragment;

    public static AudioPlayUtil getInstance(){
        return instance;
    }

    public void setAccompanyPlaySkillConditionIDFragment(AccompanyPlaySkillConditionIDFragment accompanyPlaySkillConditionIDFragment){
        this.accompanyPlaySkillConditionIDFragment=accompanyPlaySkillConditionIDFragment;
    }

    /**
     * Does nothing unless a fragment was registered and its adapter exists; otherwise it resets
     * the adapter's current play position first and then destroys the shared media player.
     */
    public void stopAudioPlay(){
        if (accompanyPlaySkillConditionIDFragment!=null){
            if (accompanyPlaySkillConditionIDFragment.getmSmartRecycleAdapter()!=null){
                accompanyPlaySkillConditionIDFragment.getmSmartRecycleAdapter().resetCurrentPlayPosition();
                AudioManager.getInstance().destroyMediaPlayer();
            }
        }
    }

}
