// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): saves the body into the app's external
// cache dir (or its cache dir when there is none), named after the last segment of the URL, and
// reports downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Context context = OkGo.getInstance().getContext();
        // The file goes to the app's cache dir, named after the URL's last segment; OkGo's
        // no-argument FileCallback writes to a download folder on external storage and prefers a
        // Content-Disposition file name.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        List<String> segments = response.request().url().pathSegments();
        String name = segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);

        ResponseBody body = response.body();
        long total = body.contentLength();
        long done = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // One report per percent; the final report follows the loop.
                long percent = total > 0 ? done * 100 / total : -1;
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    postProgress(new Progress(done, total));
                }
            }
        }
        postProgress(new Progress(done, total));
        return file;
    }

    private void postProgress(final Progress progress) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
