/*
 * Value holder pairing a share type with an image url and a shareId.
 */
package com.selnoto.share;

/**
 * 分享内容：类型与图片；shareId 为空时分享本地图片
 */
public class Share {

    private ShareType shareType;
    private String imageUrl;
    private String shareId;

    public Share(ShareType shareType, String imageUrl) {
        this.shareType = shareType;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareId() {
        return shareId;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes.
        return "Share{shareType=" + shareType + ", imageUrl='" + imageUrl + "', shareId='" + shareId + "'}";
    }
}
