// Stand-in for ARouter's IRouteRoot: a root table that maps group names to their group tables.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
