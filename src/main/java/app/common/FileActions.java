package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * What the file screens do with one file.
 */
public class FileActions {
    /**
     * Opens the file in the app the user picks for its type. Without such an app nothing happens.
     */
    public static void open(Activity activity, FileInfo info) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(info.getSuffix());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(activity, new File(info.getPath())), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * A file the card's auto selection picked.
     */
    public static boolean isMarked(FileInfo info) {
        return info.isSelected();
    }

    /**
     * A content URI other apps may read, from the app's FileProvider.
     */
    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
