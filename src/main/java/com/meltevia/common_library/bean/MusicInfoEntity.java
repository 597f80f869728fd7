/*
 * Holds one audio track's playback state and file details for a music list, and orders tracks by
 * createTime with the newest first. Setting path also sets encryptionPath from it. setNewEntity
 * copies just the changing playback fields from a refreshed copy.
 */
package com.meltevia.common_library.bean;

import android.support.annotation.NonNull;

import com.meltevia.common_library.util.musicutil.PlayMusicUtils;

import java.io.Serializable;

/**
 * 音乐播放  实体类
 */
public class MusicInfoEntity implements Serializable, Comparable<MusicInfoEntity> {

    /**
     * Callers change these public fields directly. setNewEntity copies them, except percent and
     * downloadState.
     */
    public int currentPosition;
    public String percent;
    public int playState;//记录音乐播放的状态
    public int downloadState;

    private int duration;
    private double fileSize;//文件大小
    private String musicTitle;//音乐标题
    public boolean isSelected;//多选时 记录是否选中
    public long createTime;//创建时间   将创建时间transform成long类型便于比较
    private String path;
    private String encryptionPath;//加密以后的path

    public String getEncryptionPath() {
        return encryptionPath;
    }

    public void setEncryptionPath(String encryptionPath) {
        // Stores the result of PlayMusicUtils.md5Decode32 on the argument, not the argument
        // itself, so a value read from getEncryptionPath cannot be passed back to restore it.
        this.encryptionPath = PlayMusicUtils.md5Decode32(encryptionPath);
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // Keeps encryptionPath derived from the current path.
        setEncryptionPath(path);
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MusicInfo: ")
                .append(musicTitle)
                .append("  progress: ")
                .append(currentPosition);
        return sb.toString();
    }

    @Override
    public int compareTo(@NonNull MusicInfoEntity o) {
        // A larger createTime sorts first: comparing 200 with 100 returns -1 for 200, so a sorted
        // list runs newest to oldest. Equal times return 0.
        if (this.createTime > o.createTime) {
            return -1;
        } else if (this.createTime < o.createTime) {
            return 1;
        }
        return 0;
    }

    public void setNewEntity(MusicInfoEntity newMusicInfoEntity){
        // Only currentPosition, playState and isSelected are copied; title, path, size, duration
        // and createTime stay unchanged.
        this.currentPosition=newMusicInfoEntity.currentPosition;
        this.playState=newMusicInfoEntity.playState;
        this.isSelected=newMusicInfoEntity.isSelected;
    }
}
