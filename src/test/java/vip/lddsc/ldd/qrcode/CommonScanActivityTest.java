/*
 * Robolectric tests of the scanner screen, both ending with CommonScanActivity finishing with
 * result code 1 and the decoded text in the "eventNo" extra. One test writes a QR PNG, goes
 * through KImagePicker and a gallery pick, and chains each recorded result back by hand. The other
 * grants the camera permission, fires the preview surface callbacks itself so the camera starts,
 * and toggles the flash. It then pauses and resumes the activity and feeds an NV21 frame that
 * holds a code. The @Before method silences the ringer before each test.
 */
package vip.lddsc.ldd.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.qrcode.camera.CameraManager;

/**
 * Native graphics give bitmaps real pixels, which QR creation, PNG compression and decoding all
 * need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonScanActivityTest extends AppTest {

    /**
     * A silent phone: the scanner only vibrates (Robolectric's player can't open the beep).
     */
    @Before
    public void silent() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @Test
    public void galleryImageQrCodeIsHandedBack() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Renders the URL as a 300 by 300 black-on-white QR code and saves it as a PNG.
            QRCodeUtil.createQRCodeBitmap("https://shop.example/goods?id=7", 300, 300, "H", "1", Color.BLACK, Color.WHITE)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class).setup().get();
        scan.findViewById(R.id.iv_qrcode_gallery).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(KImagePicker.class.getName(), toPicker.intent.getComponent().getClassName());

        // The picker is built from the scanner's recorded intent and immediately starts a gallery
        // pick of its own.
        KImagePicker picker = Robolectric.buildActivity(KImagePicker.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        // The gallery answers with the PNG's file URI; the picker turns it into its own OK result.
        shadowOf(picker).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();

        // Handing the picker's result to the scanner makes it decode the image and finish with the
        // text.
        shadowOf(scan).receiveResult(toPicker.intent, Activity.RESULT_OK, picked);
        assertTrue(scan.isFinishing());
        assertEquals(1, shadowOf(scan).getResultCode());
        assertEquals("https://shop.example/goods?id=7", shadowOf(scan).getResultIntent().getStringExtra("eventNo"));
    }

    @Test
    public void cameraFrameQrCodeIsHandedBackAndLightToggles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CommonScanActivity> c = Robolectric.buildActivity(CommonScanActivity.class).setup();
        CommonScanActivity scan = c.get();
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Robolectric's fake holder never creates a surface, so each registered callback is told
        // by hand; this is what opens the camera.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // Reads the private camera field of the CameraManager singleton to check that the preview
        // runs.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        ImageView light = scan.findViewById(R.id.iv_qrcode_light);
        light.performClick();
        assertTrue(CameraManager.get().isFlashLightOpen());
        light.performClick();
        assertFalse(CameraManager.get().isFlashLightOpen());

        // paused with the preview kept, as under a dialog, and back: the camera is on again
        c.pause().resume();
        // Read again after resume because the field may hold a reopened camera.
        camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertTrue(camera != null && shadowOf(camera).isPreviewing());

        // a preview frame (NV21) with a code in it
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = QRCodeUtil.createQRCodeBitmap("scan me", size.width, size.height, "H", "1", Color.BLACK, Color.WHITE);
        // NV21 needs width times height luma bytes plus half that for the interleaved chroma; for
        // example 640x480 needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma. The luma bytes are overwritten row by row: 0 for a black module,
        // 255 for white.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        // Decoding may finish off the main thread, hence the wait for the activity to finish.
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(scan::isFinishing);
        assertEquals("scan me", shadowOf(scan).getResultIntent().getStringExtra("eventNo"));
    }
}
