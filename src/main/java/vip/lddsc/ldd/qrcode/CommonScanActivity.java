/*
 * Runs a QR scanning screen with two sources. Once the preview surface exists and the camera
 * permission is held, the camera opens and a CaptureActivityHandler decodes frames. A picked
 * gallery image is instead decoded directly with QRCodeReader. Either path beeps and vibrates,
 * returns the text under "eventNo" with CAPTURE_RESULT, and finishes. hasSurface, surfaceHolder
 * and handler are shared by the surface callbacks, the permission callback, onResume and onPause.
 * A light sensor switches the flashlight on in the dark until the user first taps the light
 * button.
 */
package vip.lddsc.ldd.qrcode;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vip.lddsc.ldd.KImagePicker;
import vip.lddsc.ldd.KTitle;
import vip.lddsc.ldd.R;
import vip.lddsc.ldd.base.BaseActivity;
import vip.lddsc.ldd.qrcode.camera.CameraManager;
import vip.lddsc.ldd.qrcode.camera.RGBLuminanceSource;
import vip.lddsc.ldd.qrcode.decoding.CaptureActivityHandler;
import vip.lddsc.ldd.qrcode.view.ViewfinderView;
import vip.lddsc.ldd.utils.ImageUtil;
import vip.lddsc.ldd.web.KWebActivity;

public class CommonScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, KTitle.OnTitleClickListener, SensorEventListener {

    /**
     * Built by initCamera after the camera opens and nulled in onPause, so null means no decoding
     * is running.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume reopens the camera only while it
     * is set.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Cleared in onCreate when the ringer is not in normal mode, which also stops initBeepSound
     * from creating the player.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Stays null when playBeep is false or preparing the sound fails; a successful scan then only
     * vibrates.
     */
    private MediaPlayer mediaPlayer;
    private ImageView ivLight;
    /**
     * Set to null once the light listener is removed, either by the first flashlight tap or by
     * onDestroy, so the listener is never removed twice.
     */
    SensorManager sensorManager;
    Sensor lightSenser;
    /**
     * The holder from the first surfaceCreated, kept so the permission callback and onResume can
     * open the camera on it.
     */
    SurfaceHolder surfaceHolder;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.common_scan);
        Application application = getApplication();
        // Runs before every CameraManager.get() call in this class, including those in onResume
        // and onPause.
        CameraManager.init(application);
        viewfinderView = findViewById(R.id.viewfinder_view);
        ivLight = findViewById(R.id.iv_qrcode_light);
        findViewById(R.id.iv_qrcode_light).setOnClickListener(this);
        findViewById(R.id.iv_qrcode_my).setOnClickListener(this);
        findViewById(R.id.iv_qrcode_gallery).setOnClickListener(this);
        // The back button finishes. The other button opens a share page in KWebActivity that
        // carries the user's invite id.
        KTitle kTitle = new KTitle(myContext, "扫一扫", "分享", (v, which) -> {
            if (which == KTitle.KWebTitleButton.BT_BACK) {
                finish();
            } else {
                String shareUrl = "https://app.example/share.php?code=" + getApp().userBean.getInvite_id();
                KWebActivity.load(CommonScanActivity.this, shareUrl, "分享", null, false, "");
            }
        });
        showInNotchAndTranslucentStatusbar(kTitle.contentView, true, false);
        kTitle.setBackgroundColor(0x99000000);
        kTitle.setTitleColor(Color.WHITE);
        kTitle.setRightColor(Color.WHITE);
        kTitle.ivLeft.setColorFilter(Color.WHITE);
        kTitle.v_title_line.setVisibility(View.INVISIBLE);

        hasSurface = false;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;


        SurfaceView surfaceView = findViewById(R.id.preview_view);
        // No camera is opened before this callback reports a surface, since both surfaceCreated
        // and onResume depend on hasSurface.
        surfaceView.getHolder().addCallback(this);

        decodeFormats = null;
        characterSet = null;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        lightSenser = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Stays registered until the first flashlight tap or onDestroy, so automatic switching
        // only works until the user takes manual control.
        sensorManager.registerListener(this, lightSenser, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * The needed list holds CAMERA at most. When it is empty the camera opens at once; otherwise a
     * request with code 1024 goes out, and an exception from that request is swallowed, leaving
     * the camera closed.
     */
    private void checkPermission() {
        List<String> permissionsNeeded = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionsNeeded.size() == 0) {
            initCamera(surfaceHolder);
        } else {
            String[] permissions = new String[permissionsNeeded.size()];
            permissionsNeeded.toArray(permissions);
            try {
                requestPermissions(permissions, 1024);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1000 comes from initCamera's own request and opens the camera only when the
        // permission was granted. Code 1024 comes from checkPermission and calls initCamera
        // without reading grantResults.
        switch (requestCode) {
            case 1000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) initCamera(surfaceHolder);
                break;
            case 1024: {
                initCamera(surfaceHolder);
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A surface that outlived the pause brings no surfaceCreated, so the camera that onPause
        // closed opens here again.
        if (hasSurface && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initCamera(surfaceHolder);
        }
        // The icon is read from the flashlight state on every resume, because onPause switches the
        // light off without updating the icon.
        if (CameraManager.get().isFlashLightOpen()) {
            ivLight.setImageResource(R.drawable.img_qrcode_light_h);
        } else {
            ivLight.setImageResource(R.drawable.img_qrcode_light_n);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Decoding is stopped before the camera is closed below. Nulling the handler makes
            // initCamera build a new one when the camera opens again.
            handler.quitSynchronously();
            handler = null;
        }
        try {
            // A throwing closeFlashlight is ignored so that closeDriver still runs.
            CameraManager.get().closeFlashlight();
        } catch (Exception ignored) {
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        try {
            CameraManager.get().closeFlashlight();
        } catch (Exception ignored) {
        }
        // The null check covers a listener the flashlight button has already removed.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        super.onDestroy();
    }

    /**
     * On an IOException the screen stays without scanning. A RuntimeException asks for the camera
     * permission when it is missing; with the permission held (the camera is busy) the screen stays
     * without scanning.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1000);
            return;
        }
        // Only one handler is kept, so a second initCamera while one exists opens the driver again
        // but reuses the running handler.
        if (handler == null) {
            // Both success callbacks act the same way: feedback, the decoded text under "eventNo"
            // with CAPTURE_RESULT, then finish.
            handler = new CaptureActivityHandler(new CaptureActivityHandler.ScanResultListener() {
                @Override
                public void onDecodeSuccess(Result result) {
                    playBeepSoundAndVibrate();
                    Intent intent = new Intent();
                    intent.putExtra("eventNo", result.getText());
                    setResult(CAPTURE_RESULT, intent);
                    finish();
                }

                @Override
                public void onResult(Result result) {
                    playBeepSoundAndVibrate();
                    Intent intent = new Intent();
                    intent.putExtra("eventNo", result.getText());
                    setResult(CAPTURE_RESULT, intent);
                    finish();
                }

                @Override
                public void onDecodeFailed() {

                }
            }, viewfinderView, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from reopening the camera. surfaceDestroyed
        // resets it, so the camera opens again when the surface comes back.
        if (!hasSurface) {
            hasSurface = true;
            this.surfaceHolder = holder;
            // Below Android 6.0 permissions are granted at install, so the camera opens directly;
            // from 6.0 on, checkPermission checks at run time first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission();
            } else {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Returns null whenever no camera session runs, for example between onPause and the next
     * initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    private void initBeepSound() {
        // Creates the player once at most; an existing player is kept.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listener rewinds after each beep, so the next start plays from the beginning.
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player on an IOException makes later scans vibrate without a sound.
                mediaPlayer = null;
            }
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = player -> player.seekTo(0);

    private void playBeepSoundAndVibrate() {
        if (playBeep) {
            if (null != mediaPlayer) {
                mediaPlayer.start();
            }
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, 200 ms; vibrate is set true in onCreate and nothing
            // here clears it.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public void onClick(View v) {
        // The light button toggles the flashlight. The gallery button opens the image picker with
        // request code 2000, which onActivityResult handles.
        switch (v.getId()) {

            case R.id.iv_qrcode_light:
                if (CameraManager.get().isFlashLightOpen()) {
                    closeLight();
                } else {
                    openLight();
                }
                // A manual toggle removes the light sensor listener for the rest of the activity,
                // so onSensorChanged cannot switch the light back on after the user's choice.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                    sensorManager = null;
                }
                break;
            case R.id.iv_qrcode_gallery:
                KImagePicker.pickImage(myContext, "G", 2000);
        }
    }

    private void closeLight() {
        CameraManager.get().closeFlashlight();
        ivLight.setImageResource(R.drawable.img_qrcode_light_n);
    }

    private void openLight() {
        CameraManager.get().openFlashlight();
        ivLight.setImageResource(R.drawable.img_qrcode_light_h);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker result, code 2000 with RESULT_OK, is handled, and the file path comes
        // from the "data" extra.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            String path = data.getStringExtra("data");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With only the bounds decoded, outMimeType stays null when BitmapFactory cannot read
            // the file as an image, so unreadable files are rejected before any pixels load.
            options.inJustDecodeBounds = true;// 设置成了true,不占用内存，只获取bitmap宽高
            BitmapFactory.decodeFile(path, options);// 此时返回的bitmap为null
            if (path == null || options.outMimeType == null) {
                showToastS("解析图片失败");
            } else {
                // A QR code found in the picked image ends the activity the same way a camera scan
                // does.
                Result result = decode(path);
                if (result != null) {
                    playBeepSoundAndVibrate();
                    Intent intent = new Intent();
                    intent.putExtra("eventNo", result.getText());
                    setResult(CAPTURE_RESULT, intent);
                    finish();
                } else {
                    showToastS("图片二维码解析失败");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the file through ImageUtil.compressBySize with 1024 by 1024 and passes its pixels
     * through a HybridBinarizer to QRCodeReader, so only QR codes are read. The result is null
     * when no code is found, and the ReaderException is printed. reset in finally clears the
     * reader's state whatever the outcome.
     */
    private Result decode(String path) {
        Result result = null;
        Bitmap bitmap = ImageUtil.compressBySize(path, 1024, 1024);
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            result = reader.decode(binaryBitmap);
        } catch (ReaderException e) {
            e.printStackTrace();
        } finally {
            reader.reset();
        }
        return result;
    }

    @Override
    public void onTitleClick(View v, KTitle.KWebTitleButton which) {
        if (which == KTitle.KWebTitleButton.BT_BACK) {
            finish();
        }
    }

    /**
     * The result code given to setResult on every successful scan, whether from the camera or the
     * gallery.
     */
    private static final int CAPTURE_RESULT = 1;

    public void handleDecode(Result obj, Bitmap barcode) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // 光线过暗时自动打开闪光灯
        float value = sensorEvent.values[0];
        // Float.compare returns 0 or less for any reading up to 10: a reading of 6.5 opens the
        // light, while 10.5 does not. A NaN reading compares greater and leaves the light alone.
        // The light is only ever switched on here.
        if (Float.compare(value, 10.f) <= 0) {
            openLight();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
