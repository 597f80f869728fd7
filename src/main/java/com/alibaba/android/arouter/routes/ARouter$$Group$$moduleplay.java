/*
 * Adds the seven routes of the moduleplay group to the caller's map, each mapping a path to an
 * ACTIVITY RouteMeta for one page class. The common_library root registers this class under the
 * moduleplay group name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevia.common_library.view.activity.my.look.PersonalLookActivity;
import com.meltevia.common_library.view.activity.my.ordercenter.PictureViewerActivity;
import com.meltevia.common_library.view.activity.my.ordercenter.PlaceOrderActivity;
import com.meltevia.common_library.view.activity.my.ordercenter.PlayDetailActivity;
import com.meltevia.common_library.view.activity.my.ordercenter.PlayEvaluationActivity;
import com.meltevia.common_library.view.activity.play.AccompanySkillManageEditActivity;
import com.meltevia.common_library.view.activity.play.ConversationOrderMyEvaluateActivity;

import java.util.Map;

public class ARouter$$Group$$moduleplay implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path starts with /moduleplay/, and that segment equals the group name passed as the
    // fourth argument. The stored path matches the key, with null parameter types and priority -1.
    atlas.put("/moduleplay/goto_my_evaluate_activity", RouteMeta.build(RouteType.ACTIVITY, ConversationOrderMyEvaluateActivity.class, "/moduleplay/goto_my_evaluate_activity", "moduleplay", null, -1, Integer.MIN_VALUE));
    atlas.put("/moduleplay/personal_look", RouteMeta.build(RouteType.ACTIVITY, PersonalLookActivity.class, "/moduleplay/personal_look", "moduleplay", null, -1, Integer.MIN_VALUE));
    atlas.put("/moduleplay/picture_viewer", RouteMeta.build(RouteType.ACTIVITY, PictureViewerActivity.class, "/moduleplay/picture_viewer", "moduleplay", null, -1, Integer.MIN_VALUE));
    atlas.put("/moduleplay/place_order", RouteMeta.build(RouteType.ACTIVITY, PlaceOrderActivity.class, "/moduleplay/place_order", "moduleplay", null, -1, Integer.MIN_VALUE));
    atlas.put("/moduleplay/play_detail", RouteMeta.build(RouteType.ACTIVITY, PlayDetailActivity.class, "/moduleplay/play_detail", "moduleplay", null, -1, Integer.MIN_VALUE));
    atlas.put("/moduleplay/play_eval", RouteMeta.build(RouteType.ACTIVITY, PlayEvaluationActivity.class, "/moduleplay/play_eval", "moduleplay", null, -1, Integer.MIN_VALUE));
    // Keys need not echo class names: play_skill_list_page resolves to
    // AccompanySkillManageEditActivity. Callers must therefore use the path string exactly as
    // written.
    atlas.put("/moduleplay/play_skill_list_page", RouteMeta.build(RouteType.ACTIVITY, AccompanySkillManageEditActivity.class, "/moduleplay/play_skill_list_page", "moduleplay", null, -1, Integer.MIN_VALUE));
  }
}
