package vip.lddsc.ldd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belretro.lib.lddlib.utils.KDipUtil;

import vip.lddsc.ldd.R;

/**
 * <p>Description:基础CheckBox<p>
 *
 */
public class LDDCheckBox extends AppCompatCheckBox {

    private int drawableWidth = 0;
    private int drawableHeight = 0;

    public LDDCheckBox(Context context) {
        super(context);
    }

    public LDDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // "buttonSize" is read without a namespace as "width:height", for example "24:24". Both
        // parts are needed.
        String bs = attrs.getAttributeValue(null, "buttonSize");
        if (bs != null) {
            String[] v = bs.split(":");
            drawableWidth = KDipUtil.dip2px(getContext(), v[0]);
            drawableHeight = KDipUtil.dip2px(getContext(), v[1]);

            // The image is scaled to the given size, since the checkbox lays out and draws its
            // button at the drawable's own size. Without the attribute, the theme's button is kept.
            Drawable mDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(getResources(), R.drawable.img_checked), drawableWidth, drawableHeight, true));
            Rect mRect = new Rect();
            mRect.left = 0;
            mRect.top = 0;
            mRect.right = drawableWidth;
            mRect.bottom = drawableHeight;
            mDrawable.setBounds(mRect);
            setButtonDrawable(mDrawable);
        }

    }
}
