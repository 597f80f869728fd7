package com.meltevia.common_library.view.activity.search;

import java.io.Serializable;

/**
 * What one search result tab asks for, handed to SearchResultFragment in its arguments: the tab
 * title, the result type ("0" rooms, "1" users) and the keyword typed by the user.
 */
public class SearchRequestObject implements Serializable {

    private String title;
    private String type;
    private String keyword;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
