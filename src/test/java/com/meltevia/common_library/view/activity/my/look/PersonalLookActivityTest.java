/*
 * Drives the app from a fresh install through the splash, an SMS login from the me tab and the
 * personal-look screen. It then checks that clicking the middle head frame previews and marks it.
 * After the commit button, it checks that the frame is the only prop of type 1 the backend reports
 * in use. The backend is read directly with the session token.
 */
package com.meltevia.common_library.view.activity.my.look;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.util.UserInfoManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Personal look from the me tab: the user's head frames from the backend, one chosen, previewed and put to use. */
@RunWith(RobolectricTestRunner.class)
public class PersonalLookActivityTest {

    @Test
    public void aChosenHeadFrameIsPutToUse() throws Exception {
        AppStart.freshInstall();
        AppStart.runSplash();
        Activity home = AppStart.openNextStarted();
        home.findViewById(R.id.home_group_button3).performClick();
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        // The first activity the app asks for after the user-info tap is passed over; the next one
        // is the login screen that logInBySms drives.
        AppStart.openNextStarted();
        AppStart.logInBySms(AppStart.openNextStarted(), "13900139011");
        TextView nickname = home.findViewById(R.id.person_center_tv_nike_name);
        // The nickname showing the name the backend gives this number signals that login and the
        // profile load have finished.
        AppStart.waitUntil("the profile", () -> "User9011".equals(nickname.getText().toString()));

        // The me tab takes one tap a second (by the wall clock).
        Thread.sleep(1100);
        home.findViewById(R.id.rl_personal_look).performClick();
        Activity look = AppStart.openNextStarted();
        assertTrue(look instanceof PersonalLookActivity);
        RecyclerView frames = look.findViewById(R.id.group_viewpager).findViewById(R.id.personal_look_middle_rv);
        // Three children means all three frames were bound; the next line checks their names, not
        // their order.
        AppStart.waitUntil("the head frames", () -> frames.getChildCount() == 3);
        assertTrue(AppStart.texts(frames).containsAll(java.util.Arrays.asList("Golden frame", "Star frame", "Ocean frame")));

        // Index 1 is asserted to be the Star frame before it is clicked, so the backend check
        // below compares against a known choice.
        View star = frames.getChildAt(1);
        assertEquals("Star frame", ((TextView) star.findViewById(R.id.personal_look_list_item_name_tv)).getText().toString());
        star.performClick();
        View preview = look.findViewById(R.id.personal_top_userhead_def_iv);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(star.findViewById(R.id.personal_look_list_item_focus_iv).getBackground());

        frames.getRootView().findViewById(R.id.personal_look_middle_commit_btn).performClick();
        AppStart.waitUntil("the save", () -> AppStart.toastText().contains("保存成功"));
        JSONObject inUse = null;
        // Any second prop with isUsed 1 fails the test at the assert inside the loop.
        for (Object prop : propsOnTheBackend("1")) {
            if (((JSONObject) prop).getIntValue("isUsed") == 1) {
                assertEquals(null, inUse);
                inUse = (JSONObject) prop;
            }
        }
        assertEquals("Star frame", inUse.getString("propName"));
        assertNotNull(star.findViewById(R.id.personal_look_list_item_focus_iv).getBackground());
    }

    /** The session user's props of a type as the backend keeps them. */
    private static JSONArray propsOnTheBackend(String type) throws Exception {
        // The JSON body is built by hand with propType as a string; the reply's data array is
        // returned.
        return AppStart.call("/prop/getUserPropList", UserInfoManager.getUserToken(), "{\"propType\":\"" + type + "\"}").getJSONArray("data");
    }
}
