/*
 * Gives the fixed folder that DownloadTask saves into and DownloadActivity lists, and deletes a
 * file by its path.
 */
package app.video.browser.common;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The folder that downloads are saved in, under external storage and so inside the
     * FileProvider's root.
     */
    public static File getDownloadFolder() {
        return new File(Environment.getExternalStorageDirectory(), "FastVideoDownloader");
    }

    /**
     * Deletes the file at the given path and tells whether it was deleted.
     */
    public static boolean deleteFile(String path) {
        // A path that names no existing file also gives false.
        return new File(path).delete();
    }
}
