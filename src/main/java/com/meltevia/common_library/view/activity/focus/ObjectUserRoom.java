package com.meltevia.common_library.view.activity.focus;

import java.io.Serializable;

/**
 * What one focus tab lists, handed to FocusFragment in its arguments: the title, the list type
 * ("3" followed users, "2" recently visited rooms) and whose list it is.
 */
public class ObjectUserRoom implements Serializable {

    private String title;
    private String type;
    private String userId;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
