package com.meltevia.common_library.bean;

/**
 * One hot word of the search page (FIND_HOT_WORD_URL). parameterType 0 means the word is searched
 * for; any other value means parameter is a target (app route or H5 link) to open instead.
 */
public class HotWordEntity {

    private String hotWord;
    private String parameter;
    private int parameterType;

    public String getHotWord() {
        return hotWord;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getParameterType() {
        return parameterType;
    }

    public void setParameterType(int parameterType) {
        this.parameterType = parameterType;
    }
}
