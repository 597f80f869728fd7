/*
 * Fills a route map with the six pages of the app group. Each entry is keyed by its path string
 * and points at the activity class the router starts for that path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevia.bbvoice.BottomMainWebView;
import com.meltevia.bbvoice.DailyAttendanceWebView;
import com.meltevia.bbvoice.MainActivity;
import com.meltevia.bbvoice.MainWebView;
import com.meltevia.bbvoice.OrderPayActivity;
import com.meltevia.bbvoice.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry repeats its key as the RouteMeta path and names "app" as its group. Each also
    // passes null for the parameter-type map, priority -1 and Integer.MIN_VALUE as extra. Map.put
    // replaces any earlier value under the same key.
    atlas.put("/app/bottom_rng_webview", RouteMeta.build(RouteType.ACTIVITY, BottomMainWebView.class, "/app/bottom_rng_webview", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/daily_attendance_rng_webview", RouteMeta.build(RouteType.ACTIVITY, DailyAttendanceWebView.class, "/app/daily_attendance_rng_webview", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/launch_main_activity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/launch_main_activity", "app", null, -1, Integer.MIN_VALUE));
    // The keys are distinct within this method, so all six entries remain after one call.
    atlas.put("/app/launch_splash_activity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/launch_splash_activity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/rng_webview", RouteMeta.build(RouteType.ACTIVITY, MainWebView.class, "/app/rng_webview", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/wx_ali_pay", RouteMeta.build(RouteType.ACTIVITY, OrderPayActivity.class, "/app/wx_ali_pay", "app", null, -1, Integer.MIN_VALUE));
  }
}
