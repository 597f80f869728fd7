/*
 * Puts one route, /modulemy/ordercenter, into the caller's map, pointing at the order center
 * activity. The common_library root maps group modulemy to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevia.common_library.view.activity.my.ordercenter.MyOrderCenterActivity;

import java.util.Map;

public class ARouter$$Group$$modulemy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/modulemy/ordercenter", RouteMeta.build(RouteType.ACTIVITY, MyOrderCenterActivity.class, "/modulemy/ordercenter", "modulemy", null, -1, Integer.MIN_VALUE));
  }
}
