/*
 * On creation, forwards an ad passed in the launch intent to AdWebViewAct, wires the take-photo
 * button and fetches the latest version info. The version reply is parsed into a VersionModel and
 * handed to UpdateManager. Taking a photo picks the output file first and keeps its path in a
 * field, because the camera app writes to that file; onActivityResult then passes the stored path,
 * not any returned data, to CameraMeasureAct.
 */
package com.selnoto.camera.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.selnoto.R;
import com.selnoto.library.ad.act.AdWebViewAct;
import com.selnoto.library.ad.model.AdRes;
import com.selnoto.main.update.UpdateManager;
import com.selnoto.main.update.VersionModel;
import com.selnoto.network.HttpUtil;
import com.selnoto.util.Global;
import com.selnoto.util.JsonParserHelper;
import com.selnoto.util.Loger;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页：打开启动页点击的广告，检查更新，拍照后进入测量
 */
public class HomeActivity extends Activity {

    /**
     * Request code that lets onActivityResult tell the camera result apart from other results.
     */
    private static final int REQUEST_CAMERA = 1;
    private String tag = "HomeActivity";
    /**
     * Output file of the current capture; set in takePhoto and read in onActivityResult.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // An ad is present only when the starter passed one; its url and adno go to AdWebViewAct,
        // which opens on top of this screen while setup here continues.
        AdRes.DataBean ad = (AdRes.DataBean) getIntent().getSerializableExtra(Global.PUBLIC_INTENT_KEY.DATA);
        if (ad != null) {
            Intent intent = new Intent(this, AdWebViewAct.class);
            intent.putExtra(Global.PUBLIC_INTENT_KEY.URL, ad.getUrl());
            intent.putExtra(Global.PUBLIC_INTENT_KEY.ID, ad.getAdno());
            startActivity(intent);
        }

        findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });

        // Runs on every creation, including recreation after a rotation.
        checkVersion();
    }

    private void checkVersion() {
        HttpUtil.getInstance().apiRes().getNewVersion().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the user has left, so a finishing activity shows no
                // update prompt; Retrofit gives a null body for non-2xx replies, which are
                // ignored.
                if (response.body() == null || isFinishing()) {
                    return;
                }
                try {
                    // string() reads and consumes the whole body; an IOException while reading
                    // just drops the check.
                    VersionModel model = JsonParserHelper.getInstance().gsonObj(response.body().string(), VersionModel.class);
                    new UpdateManager(HomeActivity.this, model).checkVerSion();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged; no update prompt follows.
                Loger.e(tag, "getNewVersion: " + t);
            }
        });
    }

    private void takePhoto() {
        // mkdirs creates the DCIM folder on first use and does nothing when it already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The current milliseconds in the name keep two shots from sharing a file.
        File file = new File(dir, "fish_" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture starts nothing; photoPath stays set until the next shot replaces it.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, CameraMeasureAct.class);
            // The measuring screen gets the file path, not the image, under the OBJECT key.
            intent.putExtra(Global.PUBLIC_INTENT_KEY.OBJECT, photoPath);
            startActivity(intent);
        }
    }
}
