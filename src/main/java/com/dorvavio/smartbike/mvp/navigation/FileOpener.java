/*
 * Opens a local file in another app by choosing a MIME type from the file path's ending and firing
 * an ACTION_VIEW intent for it. openFile checks the path against ending lists from string-array
 * resources in a fixed order, hands the File to the matching builder, and starts the intent it
 * returns. It shows a toast when no list matches or no app handles the intent. Every builder turns
 * the File into a Uri the same way: a FileProvider content Uri on Android N and later, a file Uri
 * before.
 */
package com.dorvavio.smartbike.mvp.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.widget.dialog.ToastUtils;

import java.io.File;

public class FileOpener {
    /**
     * Serves resource lookup, the FileProvider Uris, toasts and startActivity.
     */
    private Context context;
    /**
     * Must be non-null: openFile passes it to new File before any matching, and new File throws
     * NullPointerException on null.
     */
    private String filePath;

    public FileOpener(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    /**
     * Unlike the other builders, this one adds no category and no FLAG_ACTIVITY_NEW_TASK.
     */
    public  Intent createHtmlIntent(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // On N and later, a file Uri handed to another app throws FileUriExposedException, hence
        // the content Uri. getUriForFile throws IllegalArgumentException if f lies outside the
        // paths configured for the provider authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);
        }
        Uri htmlUri = uri.buildUpon()
                .encodedAuthority("com.android.htmlfileprovider")
                .scheme("content")
                .encodedPath(f.toString()).build();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(htmlUri, "text/html");
        return intent;
    }

    public  Intent createImageIntent(File f) {

        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        // Flags accumulate: this grant is ORed with the FLAG_ACTIVITY_NEW_TASK set above instead
        // of replacing it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        return  intent;
    }

    public  Intent createPdfIntent(File f) {
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    public Intent createTextIntent(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "text/plain");

        return intent;
    }

    /**
     * Audio and video differ from the document builders: they set FLAG_ACTIVITY_CLEAR_TOP instead
     * of FLAG_ACTIVITY_NEW_TASK, add no category, and put the int extras "oneshot" and
     * "configchange" as 0.
     */
    public  Intent createAudioIntent(File f) {
        Intent in;
        in = new Intent(Intent.ACTION_VIEW);

        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("oneshot", 0);
        in.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        in.setDataAndType(uri, "audio/*");
        return  in;
    }

    public  Intent createVideoIntent(File f) {
        Intent in;
        in = new Intent(Intent.ACTION_VIEW);

        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.putExtra("oneshot", 0);
        in.putExtra("configchange", 0);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        in.setDataAndType(uri, "video/*");
        return in;
    }

    public  Intent createChmIntent(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/x-chm");
        return intent;
    }

    public  Intent createWordIntent(File f) {
        Intent intent =new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    public Intent createExcelIntent(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    public Intent createPptIntent(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }

    /**
     * The package-archive type makes this an install request, which the system package installer
     * handles by reading the file through the granted Uri.
     */
    public Intent createApkIntent(File f) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.ucheng.smartbike.fileprovider", f);
        } else {
            uri = Uri.fromFile(f);

        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Picks the first list that matches, in the order PDF, Word, Excel, PowerPoint, text, image,
     * video, audio, so an ending present in two lists goes to the earlier one. For example, a path
     * ending .txt reaches the text builder only if none of the four office lists contains .txt.
     * The resources are re-read for each test until one matches.
     */
    public void openFile(){
        Intent intent = null;
        File f = new File(this.filePath);
        if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingPdf))){
            intent = createPdfIntent(f);
        }else if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingWord))){
            intent = createWordIntent(f);
        }else  if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingExcel))){
            intent = createExcelIntent(f);
        }else  if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingPPT))){
            intent = createPptIntent(f);
        }else if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingText))){
            intent = createTextIntent(f);
        }else if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingImage))){
            intent = createImageIntent(f);
        }else  if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingVideo))){
            intent = createVideoIntent (f);
        }else  if(endsWithAny(filePath,context.getResources().getStringArray(R.array.fileEndingAudio))){
            intent = createAudioIntent(f);
        }else  if(endsWithAny(filePath,new String[] {})){
            intent = createChmIntent(f);
        }else  if(endsWithAny(filePath,new String[] {})){
            intent = createApkIntent(f);
        }else  if(endsWithAny(filePath,new String[]{})){
            intent = createHtmlIntent(f);
        }
        // Both failures end in the same toast: no matching ending leaves intent null, and a built
        // intent that no installed app accepts throws ActivityNotFoundException. Other exceptions,
        // such as IllegalArgumentException from getUriForFile, propagate to the caller.
        if(intent!=null){
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app views this type.
                ToastUtils.show(context,
                        context.getResources().getString(R.string.app_name) + "暂时不可打开该软件");
            }
        }else {
            ToastUtils.show(context,
                    context.getResources().getString(R.string.app_name) + "暂时不可打开该软件");
        }
    }
    /**
     * Returns true at the first entry the path ends with, and false for an empty array. The test
     * is a plain case-sensitive String.endsWith: with ending ".pdf", /sdcard/a.pdf matches but
     * /sdcard/a.PDF does not, and an entry without a dot such as "pdf" would also match
     * /sdcard/xpdf.
     */
    public static boolean endsWithAny(String file,String[] fileEndings){
        boolean found = false;
        for(String ending : fileEndings){
            if(file.endsWith(ending)){
                found = true;
                break;
            }
        }
        return  found;
    }
}
