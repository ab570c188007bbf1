/*
 * Reads a whole file into a byte array sized to the file length and returns it as Base64 text.
 */
package com.example.administrator.kenaiya.common.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

public class BitMap {

    //文件转base64
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // Base64.DEFAULT output breaks lines every 76 characters, so the receiver must accept line
        // breaks.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
