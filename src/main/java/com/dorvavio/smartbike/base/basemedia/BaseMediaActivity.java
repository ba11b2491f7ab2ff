/*
 * Activity base that lets a screen pick an image with Matisse, optionally crop it with the system
 * crop activity, compress it with Luban and get the result through abstract callbacks. pickImage
 * stores the crop flag and a caller tag in fields. onActivityResult reads them later to choose
 * whether to crop and to pass the tag back, so a second pick made before the first result arrives
 * overwrites both. File picks take a separate branch that turns the returned Uri into a File.
 */
package com.dorvavio.smartbike.base.basemedia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.base.BaseActivity;
import com.dorvavio.smartbike.util.tools.CacheDirUtils;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.util.tools.UriPathUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BaseMediaActivity<T_View extends MediaPresenter> extends BaseActivity<T_View>
        implements MediaView {

    private static final int REQUEST_PICK_SINGLE_IMAGE = RequestCodes.next();
    private static final int REQUEST_PICK_MULTI_IMAGE = RequestCodes.next();
    private static final int REQUEST_CROP = RequestCodes.next();
    private static final int REQUEST_CAPTURE_IMAGE = RequestCodes.next();
    private static final int REQUEST_PICK_FILE = RequestCodes.next();
    /**
     * Set by pickImage and read in onActivityResult to choose between cropping and direct
     * compression. beforeCreate resets it to false.
     */
    protected boolean cropEnabled;
    /**
     * Caller-supplied value passed unchanged to onImageReady, onImagesReady and onFileSelected, so
     * one screen can tell several pick requests apart.
     */
    protected int resultTag;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        cropEnabled = false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void pickImage(boolean crop, int tag) {
        this.cropEnabled = crop;
        this.resultTag = tag;
        // Single selection with no camera capture. The result comes back under
        // REQUEST_PICK_SINGLE_IMAGE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.ucheng.smartbike.fileprovider"))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_SINGLE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent ends handling for every request code, so no callback runs.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_SINGLE_IMAGE) {
            // The file path is what Luban compresses. The content Uri is what the crop activity
            // receives.
            final String uriPath = Matisse.obtainPathResult(data).get(0);
            final Uri uri = Matisse.obtainResult(data).get(0);
            if (cropEnabled) {
                startCrop(uri);
            } else {
                Luban.with(context)
                        .load(new File(uriPath))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                onImageReady(file, resultTag);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
                        .launch();
            }
        } else if (requestCode == REQUEST_PICK_MULTI_IMAGE) {
            final List<String> paths = Matisse.obtainPathResult(data);
            final List<File> files = new LinkedList<>();
            // Luban's get() compresses synchronously, so the loop runs off the main thread. A file
            // that throws IOException is skipped, which leaves the list shorter than the
            // selection.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String path : paths
                            ) {
                        try {
                            File file = Luban.with(context)
                                    .load(new File(path))
                                    .get();
                            files.add(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onImagesReady(files, resultTag);
                        }
                    });
                }
            }).start();
        } else if (requestCode == REQUEST_CROP) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Because startCrop sets return-data, the cropped Bitmap arrives in the data
                // extra. It is written as a full-quality JPEG to a cache file so that Luban can
                // compress it from disk.
                Bitmap bitmap = extras.getParcelable("data");
                try {
                    String path = CacheDirUtils.getImageFilePath(context);
                    FileOutputStream out = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    Luban.with(context)
                            .load(new File(path))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    onImageReady(file, resultTag);
                                }

                                @Override
                                public void onError(Throwable e) {
                                }
                            })
                            .launch();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
            // Captured images are not handled here.
        } else if (requestCode == REQUEST_PICK_FILE){
            Uri uri = data.getData();
            if (uri != null) {
                // UriPathUtil turns the content Uri into a filesystem path before the File is
                // built.
                onFileSelected(new File(UriPathUtil.getPath(context, uri)), resultTag);
            }
        }
    }

    /**
     * Asks for a square 1:1 crop scaled to 320 by 320 pixels and returned inline as a Bitmap
     * rather than as a file. The cropper is granted read permission on the source Uri.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Receives the compressed single image, from either the direct path or the cropped path, with
     * the tag given to pickImage.
     */
    protected abstract void onImageReady(File file, int tag);
    /**
     * Receives the compressed files of a multi-image pick, on the UI thread.
     */
    protected abstract void onImagesReady(List<File> files, int tag);
    /**
     * Receives the file chosen under REQUEST_PICK_FILE, with the stored tag.
     */
    protected abstract void onFileSelected(File file, int tag);
}
