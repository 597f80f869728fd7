/*
 * Converts an action sequence between a list of strings and one space-separated string.
 */
package com.meltevia.common_library.util.face;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FaceCommonUtils {

    public static String getActionSequence(List<String> actSequence) {
        StringBuilder action = new StringBuilder();
        if (actSequence != null) {
            for (String s : actSequence) {
                action.append(s).append(" ");
            }
        }
        return action.toString();
    }

    public static List<String> getActionList(String seq) {
        List<String> action = new ArrayList<>();
        if (!TextUtils.isEmpty(seq)) {
            // The joined form ends in a space, e.g. [A, B] becomes "A B ", and split drops that
            // trailing empty piece, so this gives [A, B] back; null or empty input gives an empty
            // list.
            String[] arrays = seq.split(" ");
            action.addAll(Arrays.asList(arrays));
        }
        return action;
    }

}
