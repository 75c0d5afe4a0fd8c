package com.evvolio.frame.wraps;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.springframework.util.FileSystemUtils;

public class FileWrap {

    public static String getFileContent(String path) throws IOException {
        // Always decoded as UTF-8, whatever the platform default is.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /**
     * Deletes a file, or a folder with all it holds; an absent path is left alone.
     */
    public static void deleteFileOrDirectory(String path) {
        // A failed deletion is not reported, because the boolean result is dropped.
        FileSystemUtils.deleteRecursively(new File(path));
    }
}
