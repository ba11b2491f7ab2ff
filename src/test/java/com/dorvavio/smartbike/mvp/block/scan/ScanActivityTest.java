/*
 * Two tests start the scan screen from the main screen. The first draws the scanner view onto an
 * offscreen canvas to check its hint text and frame colour, then feeds camera preview frames until
 * one carrying a code sets RESULT_OK. It relays that result to main, which must then start the
 * mechanical-lock screen with the scanned bike number. The second taps the flashlight on the scan,
 * manual-input and lock screens in turn, and checks both the label and the flash mode of the one
 * Camera object read from the scanner.
 */
package com.dorvavio.smartbike.mvp.block.scan;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RideBean;
import com.dorvavio.smartbike.mvp.block.input.InputActivity;
import com.dorvavio.smartbike.mvp.block.main.main.MainActivity;
import com.dorvavio.smartbike.mvp.block.mechanicallock.MechanicalLockActivity;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScanActivityTest extends RideTestBase {

    @Test
    public void scannedCodeGoesBackToMainWhichAsksForTheRide() throws Exception {
        MainActivity main = main();
        ScanActivity scan = scan(main);
        assertEquals("扫描二维码", text(scan, R.id.tv_toolTitle));
        ScannerView scanner = scan.findViewById(R.id.scannerView);
        // The bitmap takes the scanner's laid-out size so that draw() covers the whole view, and
        // the shadow canvas records each text and rect call for the asserts below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(scanner.getWidth(), scanner.getHeight(), Bitmap.Config.ARGB_8888));
        scanner.draw(canvas);
        // Event 0 is the first text drawn, so the hint must come before any other text the view
        // paints.
        assertEquals("请对准二维码扫描", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(Color.WHITE, shadowOf(canvas).getDrawnTextEvent(0).paint.getColor());
        assertEquals(scan.getResources().getColor(R.color.colorPrimary), shadowOf(canvas).getLastDrawnRect().paint.getColor());

        // A frame without a code finds nothing; only the scanner's next request gets the coded frame.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // The preview callback is invoked directly with an empty 0 by 0 frame, which must leave
        // the screen without a result.
        shadowOf(camera).invokePreviewCallback(frame(null, 0, 0));
        camera.setOneShotPreviewCallback(null);
        preview(scan, frame("https://bikeshare.example/bike?code=20001", 400, 200));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        relay(scan, main);
        // The lock screen receives the ride as a serialized RideBean under "data", and its bike
        // number is the code value carried in the scanned text, 20001.
        RideBean ride = (RideBean) awaitStart(MechanicalLockActivity.class).getSerializableExtra("data");
        assertEquals("20001", ride.getData().getBike_number());
    }

    @Test
    public void flashlightTapsSwitchTorchAndLabelOnScanInputAndLockScreens() throws Exception {
        // The camera-flash system feature is declared before any screen opens, so the screens see
        // a flash they can switch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        MainActivity main = main();
        ScanActivity scan = scan(main);
        // The camera is read once from the scan screen; the loop then expects the input and lock
        // screens to switch this same Camera.
        Camera camera = ReflectionHelpers.getField(scan.findViewById(R.id.scannerView), "camera");
        scan.findViewById(R.id.iv_input).performClick();
        Activity input = next(InputActivity.class);
        // Bike 20002 is ridden so that the lock screen is started and can be taken by next() in
        // the loop.
        ride(main, "20002");
        // Each screen must begin with the torch off. A tap turns it on and the label then reads
        // "手电筒 关", and a second tap restores "手电筒 开" with the flash off.
        for (Activity screen : new Activity[]{scan, input, next(MechanicalLockActivity.class)}) {
            screen.findViewById(R.id.iv_light).performClick();
            assertEquals("手电筒 关", text(screen, R.id.tv_light));
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            screen.findViewById(R.id.iv_light).performClick();
            assertEquals("手电筒 开", text(screen, R.id.tv_light));
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        }
    }
}
