/*
 * Small file helpers: an existence check, and copying an input stream into a file after creating
 * its folder.
 */
package com.solvito.tiku.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public boolean isFileExist(String fileName) {
        return new File(fileName).exists();
    }

    /** Writes the stream to path + fileName; null when there is no stream or the write fails. */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        if (input == null) {
            return null;
        }
        // mkdirs creates any missing folders. path must end with a separator because the name is
        // appended directly, e.g. "/a/b/" + "c.pdf".
        new File(path).mkdirs();
        File file = new File(path + fileName);
        try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1; the input stream is not closed here.
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partly written file is deleted, so a failed copy leaves no file behind.
            file.delete();
            return null;
        }
        return file;
    }
}
