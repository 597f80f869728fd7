/*
 * Groups the contracts of a music-selection feature built on the base library's view, model and
 * presenter types. Row and bottom-bar callbacks let a list item and a bottom player control drive
 * each other's play button state. MusicView receives local list updates and a selection-done
 * signal. The abstract model and presenter declare local and online list loading and the saving of
 * chosen tracks.
 */
package com.meltevia.chatroom.contract;

import android.content.Context;

import com.teldatia.applibrary.model.BaseModel;
import com.teldatia.applibrary.presenter.BasePresenter;
import com.teldatia.applibrary.view.IBaseView;
import com.meltevia.common_library.bean.MusicInfoEntity;

import java.util.List;
import java.util.Observer;

import org.json.JSONObject;

public interface MusicContract {

    /**
     * 音乐播放底部控件
     */
    public interface MusicBottomCallback{

        /**
         * 改变播放按钮的背景图
         * @param isPlaying
         */
        void changePlayBtnBg(boolean isPlaying);

        /**
         * Hands the bottom control a row callback together with that row's current playing flag.
         */
        void setMusicItemCallback(MusicItemCallback musicItemCallback, boolean isPlaying);

    }

    /**
     * 音乐条目的回调
     */
    public interface MusicItemCallback{

        /**
         * 改变音乐的播放按钮
         */
        void changePlayState();

        /**
         * 是否正在播放
         * @return
         */
        boolean isPlaying();

        /**
         * 执行播放并将之保存为当前播放
         */
        void doPlayPause();

        /**
         * 暂停
         */
        void pauseOther();

        /**
         * 保存
         */
        void saveCurrentPlay();

    }

    /**
     * 音乐列表，播放和暂停按钮
     */
    public interface MusicPlayPauseBtnCallback{

        /**
         * 当音乐播放完成，将列表的播放按钮置为默认状态
         */
        void updatePlayList();

    }

    /**
     * 音乐选择
     */
    public interface MusicView extends IBaseView{

        /**
         * 本地音乐列表更新
         */
        void updateLocalList(Object infos);

        /**
         * 选择音乐
         */
        void afterSelect();

    }

    /**
     * Subclasses supply the loading and saving work, and each call takes a Context from the
     * caller.
     */
    abstract class AbstractMusicModel extends BaseModel {

        /**
         * 得到本地音乐列表
         */
        public abstract void doGetLocalMusicList(Context context);

        /**
         * 得到在线音乐列表
         */
        public abstract void doGetOnlineMusicList(Context context);

        public abstract void saveSelectedMusicData(Context context, List<MusicInfoEntity> selectedMusics);

    }

    /**
     * Binds MusicView and AbstractMusicModel as the presenter's view and model types. Because it
     * implements java.util.Observer, a concrete subclass must also provide update(Observable,
     * Object).
     */
    abstract class AbstractPresenter extends BasePresenter<MusicView, AbstractMusicModel> implements Observer{

        public abstract void getLocalMusicList();
        public abstract void doSelectedMusicList(List<MusicInfoEntity> selectedMusics);

        /**
         * Takes the request body as an org.json JSONObject together with a Context.
         */
        public abstract void sendGetOnlineMusicListRequest(Context context, JSONObject jsonObject);

    }

    abstract class AbsMusicPlayViewHolder {

    }

}
