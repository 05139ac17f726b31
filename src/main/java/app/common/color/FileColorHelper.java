/*
 * Maps a file extension to a label colour: known picture, video, audio, document, archive and APK
 * extensions get fixed colours, and any other extension gets a palette entry chosen by its hash,
 * so one extension always gets the same colour.
 */
package app.common.color;

import android.content.Context;

import java.util.Locale;

/**
 * The colour of a file's extension label, by kind of file.
 */
public class FileColorHelper {
    public static final int[] PALETTE = {-765666, -10066177, -44462, -688361, -9920712, -13395457, -8497214};

    public static int getColor(Context context, String extension) {
        // Null or empty extensions get one fixed colour of their own.
        if (extension == null || extension.length() == 0) {
            return -6710887;
        }
        String ext = extension.toLowerCase(Locale.US);
        // Lower-casing first and then dropping a leading dot makes ".PNG" and "png" reach the same
        // case.
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        switch (ext) {
            case "apk":
                return -9920712;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return -765666;
            case "mp4": case "mkv": case "avi": case "3gp": case "mov": case "flv": case "wmv": case "webm": case "ts":
                return -10066177;
            case "mp3": case "wav": case "aac": case "flac": case "ogg": case "m4a": case "amr": case "wma":
                return -44462;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt":
                return -13395457;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return -688361;
        }
        // Masking the sign bit keeps the hash non-negative before the modulo, so the index falls
        // in 0 to 6.
        return PALETTE[(ext.hashCode() & 0x7fffffff) % PALETTE.length];
    }
}
