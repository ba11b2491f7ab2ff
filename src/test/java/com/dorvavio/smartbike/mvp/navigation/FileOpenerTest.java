/*
 * Checks the intents that AppUtils.installApk and FileOpener start: a content URI with the
 * package-archive type for an APK, and a MIME type chosen by file ending for other files. Once
 * Robolectric checks that some activity can handle each intent, a known ending with no viewer,
 * like an unknown ending, starts nothing and shows a toast.
 */
package com.dorvavio.smartbike.mvp.navigation;

import android.content.*;
import com.dorvavio.smartbike.mvp.block.common.ScreenTestSupport;
import com.dorvavio.smartbike.util.tools.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest {

    /**
     * The file need not exist for this helper, which returns the started intent's type, or null
     * when nothing was started.
     */
    private static String open(Context context, String name) {
        new FileOpener(context, new File(context.getCacheDir(), name).getPath()).openFile();
        Intent intent = ScreenTestSupport.started();
        return intent == null ? null : intent.getType();
    }

    @Test
    public void apkGoesToInstallerAndFilesOpenByEnding() throws Exception {
        // The file provider is reset before the APK call so that the content URI comes out as
        // expected.
        ScreenTestSupport.resetFileProvider();
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "update.apk");
        apk.createNewFile();
        AppUtils.installApk(context, apk.getPath());
        Intent install = ScreenTestSupport.started();
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        // The URI maps the cache directory to a "cache" segment of the provider's content URI.
        assertEquals("content://com.ucheng.smartbike.fileprovider/cache/update.apk", install.getDataString());

        assertEquals("application/pdf", open(context, "guide.pdf"));
        // A .docx ending maps to "application/msword".
        assertEquals("application/msword", open(context, "note.docx"));
        assertEquals("image/*", open(context, "photo.jpg"));
        // A known ending that no installed app views is told as an unknown one is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Nothing was started, and the toast is the same one an unknown ending gets.
        assertNull(open(context, "guide.pdf"));
        assertEquals("SmartBike暂时不可打开该软件", ShadowToast.getTextOfLatestToast());
        assertNull(open(context, "data.xyz"));
        assertEquals("SmartBike暂时不可打开该软件", ShadowToast.getTextOfLatestToast());
    }
}
