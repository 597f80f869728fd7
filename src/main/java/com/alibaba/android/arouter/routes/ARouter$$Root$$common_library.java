/*
 * Maps three group names, modulemy, moduleplay and user, to the classes that load their routes. It
 * stores the classes, not instances, so no routes are built here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$common_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("modulemy", ARouter$$Group$$modulemy.class);
    routes.put("moduleplay", ARouter$$Group$$moduleplay.class);
    routes.put("user", ARouter$$Group$$user.class);
  }
}
