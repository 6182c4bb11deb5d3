/*
 * Builds a Fresco image pipeline configuration whose network fetches go through the given OkHttp
 * client, so images use that client's interceptors, timeouts and connection pool.
 */
package com.selnoto.adbPublicModule.imagesfresco;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

public class ImagePipelineConfigUtil {

    /**
     * 网络图片经给定的 OkHttp 客户端加载
     */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context, OkHttpClient okHttpClient) {
        return OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient).build();
    }
}
