/*
 * Holds one picture's data for the photo feature: path, name, album, size, id, time, an optional
 * bitmap, a gray array, orientation, definition and the flags checked and bestPic. compareTo
 * orders pictures by picTime, oldest first, so sorting a list of them gives time order. Most
 * fields are public and also have plain getters and setters.
 */
package cleaner.junk.booster.boost.clear.clean.cachecleaner.clearcache.cleancache.optimize.cache.allcleaner.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.FileInfo;

import java.util.Arrays;

public class BitmapBO implements Comparable, Parcelable {
    public boolean bestPic;
    public Bitmap bitmap;
    public boolean checked;
    public double definition;
    public String picPath = null;
    public String picName;
    public int[] grayArray;
    public int orientation;
    /**
     * -1 marks an id that setPicId has not yet set.
     */
    public long picId = -1;
    public long picSize = 0;
    public long picTime;
    public FileInfo extraInfo;
    public String albumName;

    public int section;

    public static final Creator<BitmapBO> CREATOR = new Creator<BitmapBO>() {
        @Override
        public BitmapBO createFromParcel(Parcel in) {
            return null;
        }

        @Override
        public BitmapBO[] newArray(int size) {
            return new BitmapBO[0];
        }
    };

    public final long getPicTime() {
        return this.picTime;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public void setExtraInfo(FileInfo fileInfo) {
        extraInfo = fileInfo;
    }

    public final void setPicId(long picId) {
        this.picId = picId;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Casts the argument, so comparing with anything other than a BitmapBO throws
     * ClassCastException. Long.compare avoids the overflow a subtraction could cause; for example,
     * times 100 and 200 give a negative result, so the earlier picture sorts first.
     */
    @Override
    public int compareTo(Object another) {
        BitmapBO anotherFile = (BitmapBO) another;
        return Long.compare(this.picTime, anotherFile.picTime);
    }

    public final void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public final void setPicTime(long picTime) {
        this.picTime = picTime;
    }

    public final String getPicPath() {
        return this.picPath;
    }

    public final long getPicSize() {
        return this.picSize;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public FileInfo getExtraInfo() {
        return extraInfo;
    }

    public final long getPicId() {
        return this.picId;
    }

    /**
     * Arrays.toString prints the whole gray array, or "null" when none is set, so the string can
     * get long for large arrays.
     */
    @Override
    public String toString() {
        return
                "BitmapBO{" +
                        "picPath='" + picPath + '\'' +
                        ", isChecked=" + checked +
                        ", picName='" + picName + '\'' +
                        ", albunName='" + albumName + '\'' +
                        ", picSize=" + picSize +
                        ", picId=" + picId +
                        ", picTime=" + picTime +
                        ", bitmap=" + bitmap +
                        ", picGrayArray=" + Arrays.toString(grayArray) +
                        ", orientation=" + orientation +
                        ", definition=" + definition +
                        ", bestPic=" + bestPic +
                        ", section=" + section +
                        '}';
    }

    /**
     * Returns the stored array itself, and setGrayArray stores the caller's array, so a change
     * made through either reference shows in both.
     */
    public final int[] getGrayArray() {
        return this.grayArray;
    }

    public final void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public final void setGrayArray(int[] grayArray) {
        this.grayArray = grayArray;
    }
}
