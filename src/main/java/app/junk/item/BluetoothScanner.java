package app.junk.item;

import android.content.Context;

import app.common.FileInfo;

/**
 * Files received over Bluetooth, which lands them in a bluetooth folder.
 */
public class BluetoothScanner extends FileCard {

    public BluetoothScanner(Context context, int iconRes, int titleRes) {
        super(context, iconRes, titleRes);
    }

    @Override
    public boolean accept(FileInfo info, int type) {
        return info.getPath().toLowerCase().contains("/bluetooth/");
    }

    @Override
    public void onLaunch() {
        showFiles(false, false, true, true, true);
    }
}
