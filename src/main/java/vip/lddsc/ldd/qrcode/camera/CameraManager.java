package vip.lddsc.ldd.qrcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens it into the preview surface, hands single preview frames to the
 * decoder, keeps focusing and switches the torch. One for the app: init once, then get().
 */
public class CameraManager {

    private static CameraManager cameraManager;
    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera into the surface, with the preview size nearest the screen's. Throws
     * IOException when there is no camera, a RuntimeException when the camera is refused.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Camera.Parameters p = camera.getParameters();
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                long screen = (long) dm.widthPixels * dm.heightPixels;
                for (Camera.Size s : sizes) {
                    if (Math.abs((long) s.width * s.height - screen) < Math.abs((long) best.width * best.height - screen)) {
                        best = s;
                    }
                }
                p.setPreviewSize(best.width, best.height);
                camera.setParameters(p);
            }
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            camera.setDisplayOrientation(portrait ? 90 : 0);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with arg1/arg2 its width and
     * height and obj its NV21 bytes.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            });
        }
    }

    /**
     * Focuses once; the handler gets message what when it is done.
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus((success, cam) -> handler.sendEmptyMessageDelayed(what, 1500));
            } catch (RuntimeException e) {
                // fixed-focus cameras refuse autoFocus
            }
        }
    }

    /**
     * The brightness plane of a whole NV21 preview frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public boolean isFlashLightOpen() {
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(mode);
            camera.setParameters(p);
        }
    }
}
