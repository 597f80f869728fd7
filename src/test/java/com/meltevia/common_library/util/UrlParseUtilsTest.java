/*
 * Checks that UrlParseUtils.URLRequest turns an app link's query into a map of its parameters.
 */
package com.meltevia.common_library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.junit.Test;

/** App links ({@code bbvoiceapproute://host?k=v}) are routed by the parameters this parses. */
public class UrlParseUtilsTest {
    @Test
    public void parsesTheQueryOfAnAppLink() {
        // For roomId=1024&flag&roomId=7 the later roomId wins with 7, flag without an equals sign
        // maps to the empty string, and a link with no query gives an empty map.
        Map<String, String> params = UrlParseUtils.URLRequest("bbvoiceapproute://chatRoomDetail?roomId=1024&flag&roomId=7");
        assertEquals("7", params.get("roomId"));
        assertEquals("", params.get("flag"));
        assertTrue(UrlParseUtils.URLRequest("bbvoiceapproute://chatRoomDetail").isEmpty());
    }
}
