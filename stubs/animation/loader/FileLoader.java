// Stand-in for APNG4Android's FileLoader: names the local file an animated image is read from.
package animation.loader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader {

    private final String mPath;

    public FileLoader(String path) {
        mPath = path;
    }

    /** Opens the file; the caller closes the stream. */
    public InputStream obtain() throws IOException {
        return new FileInputStream(mPath);
    }
}
