/*
 * Serializable holder for a banner configuration with two parts. The first is a list of content
 * files, each describing one resource with its image URL, jump mode and target, login flag and
 * name. The second is the carousel interval as a string of seconds. The list starts empty, so
 * consumers can iterate it without a null check unless a setter replaces it.
 */
package com.meltevia.common_library.widget.banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用配置继承类
 */
public class OmsCommonConfig implements Serializable {

    // 跳转模式
    public final static String JUMP_MODE_NONE = "0"; // 无跳转
    /**
     * These codes match the values documented on ContentFile.jumpModel. OmsImageFetcher declares
     * the same "1" and "2" values as its own mode constants.
     */
    public final static String JUMP_MODE_NATIVE = "1"; //原生跳转
    public final static String JUMP_MODE_HTML = "2"; // h5跳转


    // contentFile
    private List<ContentFile> contentFileList = new ArrayList<ContentFile>();

    /**
     * Holds whole seconds as text. BannerPresenter parses it with Integer.parseInt and multiplies
     * by 1000, so it must be a plain integer or empty.
     */
    private String timeInterval;

    public List<ContentFile> getContentFileList() {
        return contentFileList;
    }

    public void setContentFileList(List<ContentFile> contentFileList) {
        this.contentFileList = contentFileList;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }


    public static class ContentFile implements Serializable {

        /**
         * Fixed explicitly so that serialized instances stay compatible when the class is
         * recompiled with the same fields.
         */
        private static final long serialVersionUID = -3200106008926544094L;
        private String position; //位置
        private String jumpModel; // 0:不跳转; 1 :原生跳转; 2 :H5跳转
        private String jumpTarget; // 跳转目标
        private String isNeedLogin; // 是否需要登录 (0不需要;1需要)
        private String resId; // 资源Id
        private String resName; // 资源名称
        /**
         * Only entries with a non-empty resUrl become banner items; the others are skipped by the
         * presenter.
         */
        private String resUrl; // 资源地址


        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getJumpModel() {
            return jumpModel;
        }

        public void setJumpModel(String jumpModel) {
            this.jumpModel = jumpModel;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getIsNeedLogin() {
            return isNeedLogin;
        }

        public void setIsNeedLogin(String isNeedLogin) {
            this.isNeedLogin = isNeedLogin;
        }

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getResUrl() {
            return resUrl;
        }

        public void setResUrl(String resUrl) {
            this.resUrl = resUrl;
        }


    }
}
