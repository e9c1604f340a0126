/*
 * Owns the decode looper. The constructor builds the decoding hints; run creates the DecodeHandler
 * on this thread and opens a latch; getHandler blocks until that handler exists. start must be
 * called before getHandler, or the caller waits forever.
 */
package vip.lddsc.ldd.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, off the main thread.
 */
final class DecodeThread extends Thread {

    private final CaptureActivityHandler captureHandler;
    private final Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivityHandler captureHandler, Vector<BarcodeFormat> formats, String characterSet) {
        this.captureHandler = captureHandler;
        // A null or empty format list falls back to QR, Data Matrix and five 1D formats.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39)
                : formats);
        // Without a character set the hint is left out, and the reader chooses one itself.
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // Blocks until run has created the handler. If interrupted, it returns whatever the
            // field holds, possibly null.
            handlerReady.await();
        } catch (InterruptedException e) {
            // go on
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come first, because the DecodeHandler binds to the looper of the thread
        // that creates it.
        Looper.prepare();
        handler = new DecodeHandler(captureHandler, hints);
        handlerReady.countDown();
        // Blocks here until QUIT reaches DecodeHandler.
        Looper.loop();
    }
}
