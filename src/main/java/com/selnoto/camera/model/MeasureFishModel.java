/*
 * Holds the result of measuring a fish in a photo: the file path, the measured target width and
 * height, and two pairs of image pixel sizes. It is Parcelable so it can travel between Android
 * components, and the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.selnoto.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测量鱼模型
 *
 * */
public class MeasureFishModel implements Parcelable {

    /**文件路径**/
    String path;
    /*实际图片数据*/
    double tagW,tagH;
    int oldImageW,oldImageH,miniImageW,miniImageH;

    public boolean isSuccessful(){
        // Both sizes must be strictly positive; a fresh model (both 0) or a NaN value fails,
        // because any comparison with NaN is false.
        return tagW>0&&tagH>0;
    }

    /**
     * Order must mirror writeToParcel (string, two doubles, four ints); swapping two ints would
     * misassign the values silently rather than fail.
     */
    protected MeasureFishModel(Parcel in) {
        path=in.readString();
        tagW=in.readDouble();
        tagH=in.readDouble();
        oldImageW=in.readInt();
        oldImageH=in.readInt();
        miniImageW=in.readInt();
        miniImageH=in.readInt();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR; unmarshalling goes through the
     * protected Parcel constructor.
     */
    public static final Creator<MeasureFishModel> CREATOR = new Creator<MeasureFishModel>() {
        @Override
        public MeasureFishModel createFromParcel(Parcel source) {
            return new MeasureFishModel(source);
        }

        @Override
        public MeasureFishModel[] newArray(int size) {
            return new MeasureFishModel[size];
        }
    };

    public void setOldImageH(int oldImageH) {
        this.oldImageH = oldImageH;
    }

    public int getMiniImageW() {
        return miniImageW;
    }

    public void setMiniImageW(int miniImageW) {
        this.miniImageW = miniImageW;
    }

    public int getMiniImageH() {
        return miniImageH;
    }

    public void setMiniImageH(int miniImageH) {
        this.miniImageH = miniImageH;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getTagW() {
        return tagW;
    }

    public void setTagW(double tagW) {
        this.tagW = tagW;
    }

    public double getTagH() {
        return tagH;
    }

    public void setTagH(double tagH) {
        this.tagH = tagH;
    }

    public int getOldImageW() {
        return oldImageW;
    }

    public void setOldImageW(int oldImageW) {
        this.oldImageW = oldImageW;
    }

    public int getOldImageH() {
        return oldImageH;
    }

    @Override
    public String toString() {
        return "MeasureFishModel{" +
                "path='" + path + '\'' +
                ", tagW=" + tagW +
                ", tagH=" + tagH +
                ", oldImageW=" + oldImageW +
                ", oldImageH=" + oldImageH +
                ", miniImageW=" + miniImageW +
                ", miniImageH=" + miniImageH +
                '}';
    }

    /**
     * Leaves path null and every number 0, so isSuccessful stays false until the tag sizes are
     * set.
     */
    public MeasureFishModel() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract the Parcel constructor reads back.
        dest.writeString(path);
        dest.writeDouble(tagW);
        dest.writeDouble(tagH);
        dest.writeInt(oldImageW);
        dest.writeInt(oldImageH);
        dest.writeInt(miniImageW);
        dest.writeInt(miniImageH);
    }
}
