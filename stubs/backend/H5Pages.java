// Part of the backend stand-in (BackendStub): the H5 pages under /h5/ that the app's web container
// opens. Each is a plain page titled with its name (the last part of its path) that shows its path
// and query and, where the app answers one, its app link (the web container adds the page side of
// the JS bridge once a page has loaded). A link that ends in "userId=" is for the session user: the
// page's script asks the app for it through the bridge's getUserInfo and completes the link.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class H5Pages {

    /** The app link a page offers, by page name: the link's address and text. */
    private static final Map<String, String[]> LINKS = new HashMap<>();

    static {
        LINKS.put("RealNameAuth", new String[]{"bbvoiceapproute://realNameAuthPage", "立即认证"});
        LINKS.put("SkillSetting", new String[]{"bbvoiceapproute://playSkillListPage?userId=", "技能列表"});
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String name = path.substring(path.lastIndexOf('/') + 1);
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(name)).append("</title></head><body><h1>")
                .append(escape(name)).append("</h1><p>").append(escape(path)).append("</p>");
        if (query != null) {
            page.append("<p>").append(escape(java.net.URLDecoder.decode(query, "UTF-8"))).append("</p>");
        }
        String[] link = LINKS.get(name);
        if (link != null) {
            page.append("<a id=\"link\" href=\"").append(link[0]).append("\">").append(link[1]).append("</a>");
            if (link[0].endsWith("userId=")) {
                page.append("<script>document.addEventListener('WebViewJavascriptBridgeReady', function () {"
                        + " WebViewJavascriptBridge.callHandler('getUserInfo', '', function (data) {"
                        + " document.getElementById('link').href += JSON.parse(data).userId; }); });</script>");
            }
        }
        page.append("</body></html>");
        System.out.println("[backend] page " + path + (query != null ? "?" + query : ""));
        byte[] bytes = page.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
