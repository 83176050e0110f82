/*
 * The outer class only nests ImagesBean, a Parcelable pair of a page image URL and a checked flag
 * that ImageListAdapter shows in its check box.
 */
package com.solnevia.xuesiyun.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file's detail; ImagesBean is one page image of it.
 */
public class DetailRequestBean {

    public static class ImagesBean implements Parcelable {
        private String file_url;
        private boolean checked;

        public ImagesBean() {
        }

        /**
         * Reads in the order writeToParcel writes, the URL and then one byte, so the two methods
         * must change together.
         */
        protected ImagesBean(Parcel in) {
            file_url = in.readString();
            checked = in.readByte() != 0;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(file_url);
            // The flag travels as one byte, 1 or 0, and reads back as true for any nonzero byte.
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds instances from a Parcel through this field.
         */
        public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
            @Override
            public ImagesBean createFromParcel(Parcel in) {
                return new ImagesBean(in);
            }

            @Override
            public ImagesBean[] newArray(int size) {
                return new ImagesBean[size];
            }
        };
    }
}
