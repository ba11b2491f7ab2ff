// Stand-in for zxingScanner's OnScannerCompletionListener (com.mylhyl.zxing.scanner).
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {

    /** A decoded code: the raw result, its parsed form and a thumbnail of the frame. */
    void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
