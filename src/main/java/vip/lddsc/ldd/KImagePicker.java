/*
 * Runs a short picking flow and then finishes. onCreate either opens the gallery at once or shows
 * a two-item chooser. The camera path asks for the camera permission first and calls camera()
 * again once it is granted. Both pickers return to onActivityResult, which writes the image into a
 * new file in LDDApp's cache dir and sets the path as the result. finish() follows there in every
 * case, so the caller's onActivityResult always fires once.
 */
package vip.lddsc.ldd;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import vip.lddsc.ldd.base.BaseActivity;

/**
 * Picks an image for the screen that starts it for a result, from the gallery or the camera. The
 * result (RESULT_OK) carries extra "data", the path of a copy of the image in the app's cache dir;
 * a cancel gives RESULT_CANCELED.
 */
public class KImagePicker extends BaseActivity {

    /**
     * Request code of the gallery intent.
     */
    private static final int REQ_GALLERY = 1;
    /**
     * Used twice: as the code of the permission request and as the request code of the capture
     * intent.
     */
    private static final int REQ_CAMERA = 2;

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * An empty mode is not "G", so this overload always shows the camera/gallery chooser.
     */
    public static void pickImage(Activity activity, int requestCode) {
        pickImage(activity, "", requestCode);
    }

    /**
     * Mode "G" goes straight to the gallery; any other mode lets the user choose camera or gallery.
     */
    public static void pickImage(Activity activity, String mode, int requestCode) {
        activity.startActivityForResult(new Intent(activity, KImagePicker.class).putExtra("mode", mode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "G".equals(...) is null-safe: an Intent without the extra gets the chooser.
        if ("G".equals(getIntent().getStringExtra("mode"))) {
            gallery();
        } else {
            // Item 0 opens the camera and item 1 the gallery. Picking an item dismisses the dialog
            // without cancelling it. Back or a tap outside cancels it, and finish() then returns
            // RESULT_CANCELED, because setResult was never called.
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                        if (which == 0) {
                            camera();
                        } else {
                            gallery();
                        }
                    })
                    .setOnCancelListener(dialog -> finish())
                    .show();
        }
    }

    private void gallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
    }

    /**
     * The camera app hands back a small photo; it needs the camera permission first.
     */
    private void camera() {
        // Without the permission, the request's answer arrives in onRequestPermissionsResult,
        // which calls camera() again; with it granted, that second call starts the capture.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, since the camera permission is the only request made here.
        // An empty grantResults (an interrupted request) counts as a denial and finishes with no
        // result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            camera();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent skips the copy. The finish() below still runs, so
        // the caller sees RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            // A fresh name per pick, e.g. "pick_" + millis + ".jpg", so an earlier pick's file is
            // never overwritten.
            File file = new File(LDDApp.getMyCacheDir(this), "pick_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The camera result is the "data" thumbnail Bitmap, re-encoded as JPEG at quality
                // 90. A gallery result is a content Uri whose bytes are copied unchanged, whatever
                // their format.
                if (requestCode == REQ_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at end of stream, which ends the loop; the buffer moves
                        // 8 KB at a time.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                // Reached only after every byte was written, so a failed copy never hands the
                // caller a path.
                setResult(RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                showToastS("读取图片失败");
            }
        }
        finish();
    }
}
