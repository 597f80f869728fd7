// Stand-in for the RongCloud SDK's io.rong.common.FileUtils: deletes a local file.
package io.rong.common;

import java.io.File;

public class FileUtils {

    public static boolean removeFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
