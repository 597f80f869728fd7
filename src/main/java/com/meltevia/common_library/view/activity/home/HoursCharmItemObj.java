package com.meltevia.common_library.view.activity.home;

import java.util.ArrayList;

/**
 * One ranking entry on the home screen (hour / charm / wealth list): its key, title and the
 * avatar urls shown for it.
 */
public class HoursCharmItemObj {

    private String key;
    private String title;
    private ArrayList<String> imgUrls;

    public HoursCharmItemObj(String key, String title, ArrayList<String> imgUrls) {
        this.key = key;
        this.title = title;
        this.imgUrls = imgUrls;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }
}
