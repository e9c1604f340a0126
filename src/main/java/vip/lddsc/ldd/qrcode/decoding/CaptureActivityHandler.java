package vip.lddsc.ldd.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import vip.lddsc.ldd.qrcode.camera.CameraManager;
import vip.lddsc.ldd.qrcode.view.ViewfinderView;

/**
 * Runs a scan on the main thread: starts the preview, sends frames to the decode thread until one
 * holds a code, keeps the camera focusing and tells the listener. Make it once the camera is open.
 */
public class CaptureActivityHandler extends Handler {

    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;
    /**
     * A result handed in from outside the camera (obj is the Result): goes to onResult.
     */
    public static final int RETURN_SCAN_RESULT = 6;

    public interface ScanResultListener {
        void onDecodeSuccess(Result result);

        void onResult(Result result);

        void onDecodeFailed();
    }

    private final ScanResultListener listener;
    private final ViewfinderView viewfinderView;
    private final DecodeThread decodeThread;
    private boolean scanning;

    /**
     * formats null: QR and the common 1D and 2D codes; characterSet null: guessed.
     */
    public CaptureActivityHandler(ScanResultListener listener, ViewfinderView viewfinderView,
                                  Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.listener = listener;
        this.viewfinderView = viewfinderView;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        CameraManager.get().startPreview();
        scanning = true;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (scanning) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                scanning = false;
                listener.onDecodeSuccess((Result) message.obj);
                break;
            case DECODE_FAILED:
                listener.onDecodeFailed();
                if (scanning) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                }
                break;
            case RETURN_SCAN_RESULT:
                listener.onResult((Result) message.obj);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread, and drops the answers still on their way.
     */
    public void quitSynchronously() {
        scanning = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // go on
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }
}
