/*
 * Lets the user pick images or any file, shows them in a horizontal list after a header item, and
 * reports the list through EventBus. A FourComponentsEvent with EVENT_PICK_TYPE opens the picker
 * chosen by the "type" argument. Results arrive in onActivityResult: images are compressed with
 * Luban, after an optional square crop, and other files are added as they are. Every addition or
 * removal goes through publishResult, which refreshes the adapter and posts the event from the
 * arguments carrying the current items.
 */
package com.dorvavio.smartbike.mvp.block.common.pickfile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.baserefreshload.BaseRefreshLoadFragment;
import com.dorvavio.smartbike.bean.normal.TitleBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.util.tools.BundleUtils;
import com.dorvavio.smartbike.util.tools.CacheDirUtils;
import com.dorvavio.smartbike.util.tools.ListUtils;
import com.dorvavio.smartbike.util.tools.RequestCodes;
import com.dorvavio.smartbike.util.tools.UriPathUtil;
import com.dorvavio.smartbike.widget.adapter.PickFileAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

public class PickFileFragment extends BaseRefreshLoadFragment<PickFileContract> implements PickFileView {

    /**
     * Each code is taken from RequestCodes.next() in declaration order when the class loads. The
     * == comparisons below rely on the values differing.
     */
    public static final int EVENT_PICK_TYPE = RequestCodes.next();
    public static final int EVENT_DELETE_FILE = RequestCodes.next();
    public static final int TYPE_SINGLE_PICK = RequestCodes.next();
    public static final int TYPE_MULTI_PICK = RequestCodes.next();
    public static final int TYPE_CHOOSE_NONE = RequestCodes.next();
    public static final int TYPE_FILE_PICK = RequestCodes.next();

    /**
     * Request codes that onActivityResult uses to tell apart the single-image, multi-image, crop
     * and file-picker results.
     */
    private static final int REQUEST_SINGLE_IMAGE = RequestCodes.next();
    private static final int REQUEST_MULTI_IMAGE = RequestCodes.next();
    private static final int REQUEST_CROP = RequestCodes.next();

    private static final int REQUEST_UNUSED = RequestCodes.next();

    private static final int REQUEST_FILE_PICK = RequestCodes.next();

    /**
     * Upper bound handed to PickFileAdapter, read from the "max" argument.
     */
    private int maxCount;
    /**
     * One of the TYPE_* values, read from "type"; it decides which picker EVENT_PICK_TYPE opens.
     */
    private int pickType;
    /**
     * Stored when a pick starts, because the result comes back later in onActivityResult.
     */
    protected int pickTarget;
    /**
     * Set by pickImage and read when REQUEST_SINGLE_IMAGE returns, to choose between cropping and
     * direct compression.
     */
    protected boolean cropEnabled;
    /**
     * Taken from the "data" argument and reused for every post: each publishResult replaces its
     * data and posts it again.
     */
    private FourComponentsEvent resultEvent;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PickFileAdapter(context, items, maxCount);
    }

    @Override
    protected void addHeader() {
        super.addHeader();
        // The header sits at index 0, so picked Files always follow it in items.
        items.add(0, new TitleBean("点击上传"));
    }

    @Override
    protected void readArguments(Bundle argument) {
        super.readArguments(argument);
        // readArguments sets these three fields, and createAdapter and publishResult depend on
        // them.
        maxCount = argument.getInt("max");
        pickType = argument.getInt("type");
        resultEvent = argument.getParcelable("data");
    }

    @Override
    protected void onDataLoaded(boolean refresh, int page) {
        // Nothing is fetched here, because items only grow from picks. A refresh is simply ended.
        if (refresh) {
            presenter.finishRefresh();
        }
    }

    @Override
    protected void createPresenter(View contentView) {
        presenter = new PickFilePresenter(context, this, contentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rv;
    }

    @Override
    protected void onFourCompoentsEvent(FourComponentsEvent event) {
        // Every picker here uses target 0. TYPE_CHOOSE_NONE only records the target and opens
        // nothing, and an unknown type does nothing.
        if (event.getCode() == EVENT_PICK_TYPE) {
            if (pickType == TYPE_SINGLE_PICK) {
                pickImage(false, 0);
            } else if (pickType == TYPE_MULTI_PICK) {
                pickMultiple(0);
            } else if (pickType == TYPE_CHOOSE_NONE) {
                setPickTarget(0);
            } else if (pickType == TYPE_FILE_PICK) {
                pickFromFiles(0);
            }
        } else if (event.getCode() == EVENT_DELETE_FILE) {
            // The event bundle must hold the File under "data". items.remove matches it by
            // File.equals, which compares paths, and the new list is published.
            File file = (File) event.getData().getSerializable("data");
            items.remove(file);
            publishResult();
        }
    }

    @Override
    public void pickImage(boolean canCrop, int target) {
        cropEnabled = canCrop;
        pickTarget = target;
        // The Matisse picker is limited to one image with no camera, and its result returns under
        // REQUEST_SINGLE_IMAGE.
        Matisse.from(this)
                //选择类型
                .choose(MimeType.ofImage())
                //是否显示数字
                .countable(true)
                //最多选择数量
                .maxSelectable(1)
                //是否启用摄像机，点击图库第一个为摄像按钮
                .capture(false)
                //拍照存储策略，第二个是FileProvider的authority
                .captureStrategy(new CaptureStrategy(true, "com.ucheng.smartbike.fileprovider"))
                //在gridView中的显示大小
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                //不限制屏幕方向
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                //显示相对缩小比例
                .thumbnailScale(0.65f)
                //使用Glide引擎加载图片
                .imageEngine(new GlideEngine())
                //请求码
                .forResult(REQUEST_SINGLE_IMAGE);
    }

    /**
     * Same picker, but with up to 9 images. This path never crops, so cropEnabled is left
     * unchanged.
     */
    public void pickMultiple(int pickTarget) {
        this.pickTarget = pickTarget;
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(9)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.65f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_MULTI_IMAGE);
    }

    public void setPickTarget(int pickTarget) {
        this.pickTarget = pickTarget;
    }

    public void pickFromFiles(int pickTarget) {
        this.pickTarget = pickTarget;
        // The system chooser accepts any MIME type; CATEGORY_OPENABLE limits it to content that
        // can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE_PICK);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored whenever data is null, which is what a cancelled picker usually
        // returns.
        if (data != null) {
            if (requestCode == REQUEST_SINGLE_IMAGE) {
                // Only the first entry is read, since the single picker allows one selection.
                String path = Matisse.obtainPathResult(data).get(0);
                Uri uri = Matisse.obtainResult(data).get(0);
                if (cropEnabled) {
                    startCrop(uri);
                } else {
                    // Luban compresses asynchronously, and onSuccess adds the compressed copy. A
                    // failure leaves the list unchanged.
                    Luban.with(context).load(new File(path)).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            addFile(file, pickTarget);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
                }
            } else if (requestCode == REQUEST_MULTI_IMAGE) {
                final List<String> pathList = Matisse.obtainPathResult(data);
                final List<File> compressed = new LinkedList<>();
                // Luban's blocking get() runs on a worker thread so the UI thread is not held
                // while each image compresses. An image that throws IOException is skipped, and
                // the rest still go on.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (String path : pathList) {
                            try {
                                compressed.add(Luban
                                        .with(context)
                                        .load(new File(path))
                                        .get());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Back on the UI thread, because addFiles changes items and
                                // notifies the adapter.
                                addFiles(compressed, pickTarget);
                            }
                        });
                    }
                }).start();
            } else if (requestCode == REQUEST_CROP) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // With return-data set in startCrop, the crop activity hands back the bitmap
                    // under the "data" extra instead of a file.
                    Bitmap bitmap = extras.getParcelable("data");
                    try {
                        // The bitmap is written at JPEG quality 100 to a cache file, and that file
                        // then goes through the same Luban compression as an uncropped pick.
                        String cacheFilePath = CacheDirUtils.getCacheFilePath(context);
                        FileOutputStream out = new FileOutputStream(cacheFilePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        Luban.with(context).load(new File(cacheFilePath)).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                addFile(file, pickTarget);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQUEST_UNUSED) {

            } else if (requestCode == REQUEST_FILE_PICK) {
                Uri uri = data.getData();
                if (uri != null) {
                    // UriPathUtil turns the content Uri into a file path. Picked files skip
                    // compression.
                    addPickedFile(new File(UriPathUtil.getPath(context, uri)), pickTarget);
                }
            }
        }
    }

    private void startCrop(Uri uri) {
        // Asks for a 1:1 crop scaled to 320×320 pixels. The read-permission flag lets the crop
        // activity open the Uri.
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

    protected void addFile(File file, int pickTarget) {
        // The check keeps one entry per path. A duplicate pick is dropped and does not publish.
        if (!items.contains(file)) {
            //添加压缩文件
            items.add(file);
            publishResult();
        }
    }

    protected void addFiles(List<File> files, int pickTarget) {
        // Each new file publishes on its own; for example, three new files notify the adapter and
        // post the event three times.
        for (File file : files) {
            if (!items.contains(file)) {
                //添加压缩文件
                items.add(file);
                publishResult();
            }
        }
    }

    protected void addPickedFile(File file, int pickTarget) {
        if (!items.contains(file)) {
            items.add(file);
            publishResult();
        }
    }

    /**
     * Every change to items ends here, so the adapter and the event subscribers see the same list.
     */
    private void publishResult() {
        notifyDataChanged();
        // A copy made by ListUtils.toArrayList goes into the event under "data", replacing the
        // bundle from the last post.
        resultEvent.setData(new BundleUtils.BundleBuilder().put("data", ListUtils.toArrayList(items)).build());
        EventBus.getDefault().post(resultEvent);
    }
}
