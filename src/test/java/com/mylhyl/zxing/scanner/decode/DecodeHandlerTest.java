/*
 * Feeds DecodeHandler one 640x480 preview frame at a time and reads back the message it sends to a
 * Handler on the main looper. It decodes first in landscape, then in portrait, then a frame
 * holding no code. decode() builds a fresh handler for each frame and sends what 5, with the frame
 * width and height in arg1 and arg2. It then idles the main looper so the answer lands in answers.
 * An answer of what 1 carries the decoded Result and a scale factor; what 2 carries nothing.
 */
package com.mylhyl.zxing.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvavio.smartbike.mvp.block.scan.RideTestBase;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.mylhyl.zxing.scanner.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DecodeHandlerTest {
    private final List<Message> answers = new ArrayList<>();

    /** The decode handler's answer to one 640x480 preview frame. */
    private Message decode(byte[] frame) {
        // Message.obtain copies the answer, because the looper recycles the original once the
        // callback returns.
        Handler results = new Handler(Looper.getMainLooper(), message -> answers.add(Message.obtain(message)));
        DecodeHandler decoder = new DecodeHandler(new CameraManager(RuntimeEnvironment.getApplication()), results, null);
        decoder.handleMessage(Message.obtain(decoder, 5, 640, 480, frame));
        shadowOf(Looper.getMainLooper()).idle();
        return answers.remove(0);
    }

    @Test
    public void landscapeFrameAsIsPortraitFrameTurnedAndFrameWithoutCodeAnswersNothingFound() throws Exception {
        // The code sits in the frame's top-left quarter: x and y from 40 to 240.
        byte[] frame = RideTestBase.frame("20001", 40, 40);
        // Only the orientation qualifier changes between the two decodes of the same frame, so it
        // alone decides whether the frame is turned.
        RuntimeEnvironment.setQualifiers("land");
        Message landscape = decode(frame);
        assertEquals(1, landscape.what);
        assertEquals("20001", ((Result) landscape.obj).getText());
        ResultPoint p = ((Result) landscape.obj).getResultPoints()[0];
        assertTrue(p.getX() < 240 && p.getY() < 240);
        assertEquals(0.5f, landscape.getData().getFloat("barcode_scaled_factor"), 0);

        // Turned a quarter clockwise into 480x640: (x, y) moves to (479 - y, x).
        RuntimeEnvironment.setQualifiers("port");
        Message portrait = decode(frame);
        assertEquals("20001", ((Result) portrait.obj).getText());
        p = ((Result) portrait.obj).getResultPoints()[0];
        // A point with y between 40 and 240 moves to x = 479 - y, about 239 to 439, and its new y
        // is the old x, still below 240.
        assertTrue(p.getX() > 240 && p.getY() < 240);

        // frame(null, 0, 0) draws no code, so the answer must be "nothing found".
        Message none = decode(RideTestBase.frame(null, 0, 0));
        assertEquals(2, none.what);
        assertNull(none.obj);
    }
}
