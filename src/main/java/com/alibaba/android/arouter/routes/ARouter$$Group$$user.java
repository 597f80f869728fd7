/*
 * Registers eleven user-group routes in the caller's map, each as an ACTIVITY RouteMeta keyed by
 * its path. They cover login, SMS login, search, focus, matching, face recognition and push-jump
 * pages. The common_library root binds the group name user to this class, so the router finds this
 * loader through that root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevia.common_library.view.activity.LoginActivity;
import com.meltevia.common_library.view.activity.NetworkHelpActivity;
import com.meltevia.common_library.view.activity.PushRouterActivity;
import com.meltevia.common_library.view.activity.SMSLoginActivity;
import com.meltevia.common_library.view.activity.facerecognition.FaceMainActivity;
import com.meltevia.common_library.view.activity.focus.FocusActivity;
import com.meltevia.common_library.view.activity.home.HomeGroupActivity;
import com.meltevia.common_library.view.activity.my.discoverynewpeople.DiscoveryNewPeopleActivity;
import com.meltevia.common_library.view.activity.play.AccompanyPlayHomeFragment;
import com.meltevia.common_library.view.activity.search.SearchActivity;
import com.meltevia.common_library.view.match.HeartMatchActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each call stores the key again as the meta path, with group user, no parameter-type map,
    // priority -1 and extra Integer.MIN_VALUE. These values are the same across all eleven
    // entries.
    atlas.put("/user/accompany_play_activity", RouteMeta.build(RouteType.ACTIVITY, AccompanyPlayHomeFragment.class, "/user/accompany_play_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/face_recognition", RouteMeta.build(RouteType.ACTIVITY, FaceMainActivity.class, "/user/face_recognition", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/findnewuser", RouteMeta.build(RouteType.ACTIVITY, DiscoveryNewPeopleActivity.class, "/user/findnewuser", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/focus_activity", RouteMeta.build(RouteType.ACTIVITY, FocusActivity.class, "/user/focus_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/heart_match_activity", RouteMeta.build(RouteType.ACTIVITY, HeartMatchActivity.class, "/user/heart_match_activity", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/homegroup", RouteMeta.build(RouteType.ACTIVITY, HomeGroupActivity.class, "/user/homegroup", "user", null, -1, Integer.MIN_VALUE));
    // homegroup_search is a separate key from homegroup, not a child of it. The map is keyed by
    // the whole path string, so each path needs its own entry.
    atlas.put("/user/homegroup_search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/user/homegroup_search", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/network_help", RouteMeta.build(RouteType.ACTIVITY, NetworkHelpActivity.class, "/user/network_help", "user", null, -1, Integer.MIN_VALUE));
    // push_router_jump maps to PushRouterActivity alongside the login pages. Because put replaces
    // the value on a repeated key, a second entry with one of these paths would silently override
    // the earlier one.
    atlas.put("/user/push_router_jump", RouteMeta.build(RouteType.ACTIVITY, PushRouterActivity.class, "/user/push_router_jump", "user", null, -1, Integer.MIN_VALUE));
    atlas.put("/user/sms_login", RouteMeta.build(RouteType.ACTIVITY, SMSLoginActivity.class, "/user/sms_login", "user", null, -1, Integer.MIN_VALUE));
  }
}
