/*
 * Runs on the decode thread's looper. For each DECODE message it wraps the frame in a binarized
 * bitmap and asks the shared reader for a code. It then posts DECODE_SUCCEEDED with the Result, or
 * DECODE_FAILED, back to the capture handler. QUIT stops the looper, which ends the thread.
 */
package vip.lddsc.ldd.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import vip.lddsc.ldd.qrcode.camera.CameraManager;

/**
 * Decodes one preview frame at a time on the decode thread and answers the capture handler.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler captureHandler;
    /**
     * One reader is reused for every frame, with its hints set once in the constructor.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivityHandler captureHandler, Map<DecodeHintType, Object> hints) {
        this.captureHandler = captureHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == CaptureActivityHandler.DECODE) {
            Result result = null;
            // obj, arg1 and arg2 are the NV21 bytes, width and height put there by
            // requestPreviewFrame. The whole frame is decoded, not a crop.
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
            try {
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Runs after success or failure, so reader state from this frame is not carried
                // into the next.
                reader.reset();
            }
            if (result != null) {
                Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                // A failure answer is always sent, because the capture handler asks for the next
                // frame only on DECODE_FAILED.
                Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
            }
        } else if (message.what == CaptureActivityHandler.QUIT) {
            // Quitting discards any messages queued behind QUIT, and the thread's run then
            // returns.
            Looper.myLooper().quit();
        }
    }
}
