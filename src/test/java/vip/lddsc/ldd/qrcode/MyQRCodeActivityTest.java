/*
 * A single Robolectric test that waits for MyQRCodeActivity to show a code, decodes it with ZXing,
 * and expects the invite link carrying the signed-in user's invite id.
 */
package vip.lddsc.ldd.qrcode;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import vip.lddsc.ldd.AppTest;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.login.bean.UserBean;
import vip.lddsc.ldd.qrcode.camera.RGBLuminanceSource;

/**
 * Native graphics give the bitmap real pixels for decoding.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQRCodeActivityTest extends AppTest {

    /**
     * Decodes the QR code an image view shows.
     */
    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The bitmap goes through RGB luminance, then a hybrid binarizer, then the QR reader. The
        // reader throws if it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)))).getText();
    }

    @Test
    public void showsQrCodeOfInviteLink() throws Exception {
        UserBean user = signIn("13912000001");
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.iv_qrcode);
        // The image is set asynchronously, so the test waits until the view has a drawable.
        waitFor(() -> qr.getDrawable() != null);
        assertEquals("https://app.example/share-register.php?code=" + user.getInvite_id(), decode(qr));
    }
}
