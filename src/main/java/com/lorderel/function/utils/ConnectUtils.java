package com.lorderel.function.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConnectUtils {

    /**
     * The text after the last "." of the file name, with the dot when withDot is true. A name
     * without a dot gives "".
     */
    public static String getFileExtension(String fileName, boolean withDot) {
        if (fileName == null) {
            return "";
        }
        int index = fileName.lastIndexOf('.');
        if (index < 0) {
            return "";
        }
        return withDot ? fileName.substring(index) : fileName.substring(index + 1);
    }

    /**
     * Reads the stream to its end; the stream is left open.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len;
        while ((len = inputStream.read(data)) != -1) {
            buffer.write(data, 0, len);
        }
        return buffer.toByteArray();
    }
}
