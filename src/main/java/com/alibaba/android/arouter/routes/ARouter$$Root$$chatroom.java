/*
 * Tells the router which class loads the modulechatroom group by putting that group name and the
 * group class into the given map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$chatroom implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("modulechatroom", ARouter$$Group$$modulechatroom.class);
  }
}
