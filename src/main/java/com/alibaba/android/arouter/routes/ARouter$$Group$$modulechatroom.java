/*
 * Registers the six chat room pages under the modulechatroom group by putting path-to-RouteMeta
 * entries into the caller's map. The chatroom root names this class as the loader for that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevia.chatroom.view.activity.ChatRoomActivity;
import com.meltevia.chatroom.view.activity.ChatRoomEggGameActivity;
import com.meltevia.chatroom.view.activity.ChatRoomExploreDetailActivity;
import com.meltevia.chatroom.view.activity.ChatRoomLocalMusicActivity;
import com.meltevia.chatroom.view.activity.ChatRoomMagicAlchemyActivity;
import com.meltevia.chatroom.view.activity.ChatRoomTreasureBoxActivity;

import java.util.Map;

public class ARouter$$Group$$modulechatroom implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case, but the path stored inside the RouteMeta is all lower case. A
    // lookup must therefore use the key exactly as written here, while code that reads the meta's
    // path gets the lower-case form.
    atlas.put("/modulechatroom/chatRoomExploreDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ChatRoomExploreDetailActivity.class, "/modulechatroom/chatroomexploredetailactivity", "modulechatroom", null, -1, Integer.MIN_VALUE));
    // The remaining entries use the same string for key and stored path. All of them use group
    // modulechatroom, no parameter-type map and priority -1.
    atlas.put("/modulechatroom/chatroom", RouteMeta.build(RouteType.ACTIVITY, ChatRoomActivity.class, "/modulechatroom/chatroom", "modulechatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/modulechatroom/egggame_base", RouteMeta.build(RouteType.ACTIVITY, ChatRoomEggGameActivity.class, "/modulechatroom/egggame_base", "modulechatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/modulechatroom/local_music", RouteMeta.build(RouteType.ACTIVITY, ChatRoomLocalMusicActivity.class, "/modulechatroom/local_music", "modulechatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/modulechatroom/magic_alchemy_base", RouteMeta.build(RouteType.ACTIVITY, ChatRoomMagicAlchemyActivity.class, "/modulechatroom/magic_alchemy_base", "modulechatroom", null, -1, Integer.MIN_VALUE));
    atlas.put("/modulechatroom/treasurebox_base", RouteMeta.build(RouteType.ACTIVITY, ChatRoomTreasureBoxActivity.class, "/modulechatroom/treasurebox_base", "modulechatroom", null, -1, Integer.MIN_VALUE));
  }
}
