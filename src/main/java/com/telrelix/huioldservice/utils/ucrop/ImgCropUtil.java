package com.telrelix.huioldservice.utils.ucrop;

import java.io.File;

public class ImgCropUtil {

    /**
     * Deletes the files directly inside dir; a missing dir is left alone.
     */
    public static void deleteCacheFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
