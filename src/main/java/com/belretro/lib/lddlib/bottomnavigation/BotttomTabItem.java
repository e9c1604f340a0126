/*
 * A tab cell built in code: an icon pinned top centre, a title below it, and a badge over the
 * icon's top end corner. The XML constructor reads attributes with no namespace into the public
 * fields, then initViews builds the three child views from those fields. Changing a field
 * afterwards therefore does not restyle views that are already built. select swaps the icon and
 * title colour between the normal and selected sets, and showBadge toggles the badge.
 */
package com.belretro.lib.lddlib.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belretro.lib.lddlib.utils.KDipUtil;

/**
 * Item自定义目前只写简单实现
 */
public class BotttomTabItem extends RelativeLayout {

    /**
     * Title read from XML; null shows an empty title.
     */
    public String text;
    public TextView tvTitle;
    public ImageView ivPic;
    public TextView tvBadge;

    //Drawable宽度
    public int drawableSizeW = LayoutParams.WRAP_CONTENT;
    //Drawable高度
    public int drawableSizeH = LayoutParams.WRAP_CONTENT;
    //显示徽标时的宽度
    public int badgeW = LayoutParams.WRAP_CONTENT;
    //显示徽标时的高度
    public int badgeH = LayoutParams.WRAP_CONTENT;


    /**
     * 标题字体大小
     */
    public int textSize = 12;
    /**
     * 选中的颜色
     */
    public int selectColor = 0xff333333;
    /**
     * 未选中颜色
     */
    public int normalColor = 0xffcccccc;
    /**
     * 和text的边界
     */
    public int textMargin = 0;
    /**
     * 未选中时的Drawable
     */
    public int normalImage = 0;
    /**
     * 选中时候的Drawable
     */
    public int selectImage = 0;
    /**
     * 显示小红点
     */
    public boolean showBadge = false;
    /**
     * 徽标文字大小
     */
    public int badgeTextSize = 9;
    /**
     * 徽标中文字的颜色
     */
    public int badgeTextColor = 0xff333333;
    /**
     * 小部件上的小红点数字
     */
    public String badgeText;

    /**
     * Initial state from the selected attribute, applied at the end of initViews; the parent
     * BottomNavigationView's currentIndex is not set by it.
     */
    boolean selected = false;

    /**
     * 使用代码创建控件
     */
    public BotttomTabItem(Context context) {
        super(context);

        // With no attributes, the icon and badge use WRAP_CONTENT and both image ids are 0. No
        // icon shows until those fields are set and select is called again.
        initViews(context);
    }

    /**
     * 通过布局创建控件
     */
    public BotttomTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // A missing size is WRAP_CONTENT, so the icon wraps its drawable.
        drawableSizeW = (int) parseDimension(attributeSet.getAttributeValue(null, "drawableWidth"), LayoutParams.WRAP_CONTENT);
        drawableSizeH = (int) parseDimension(attributeSet.getAttributeValue(null, "drawableHeight"), LayoutParams.WRAP_CONTENT);
        badgeW = (int) parseDimension(attributeSet.getAttributeValue(null, "badgeWidth"), LayoutParams.WRAP_CONTENT);
        badgeH = (int) parseDimension(attributeSet.getAttributeValue(null, "badgeHeight"), LayoutParams.WRAP_CONTENT);

        showBadge = attributeSet.getAttributeBooleanValue(null, "showBadge", false);
        //默认选择项
        selected = attributeSet.getAttributeBooleanValue(null, "selected", false);

        badgeText = attributeSet.getAttributeValue(null, "badgeText");

        // An unset badge text size is 8 here, not the field's 9.
        badgeTextSize = parseTextSize(attributeSet.getAttributeValue(null, "badgeTextSize"), 8);
        // selectColor still holds its field default here because its attribute is parsed below, so
        // an unset badgeTextColor is 0xff333333 whatever selectColor is set to.
        badgeTextColor = parseColor(attributeSet.getAttributeValue(null, "badgeTextColor"), selectColor);

        selectColor = parseColor(attributeSet.getAttributeValue(null, "selectColor"), selectColor);
        normalColor = parseColor(attributeSet.getAttributeValue(null, "normalColor"), normalColor);

        // An id of 0 means no icon for that state; select then clears the image.
        normalImage = attributeSet.getAttributeResourceValue(null, "normalImage", 0);
        selectImage = attributeSet.getAttributeResourceValue(null, "selectImage", 0);

        textSize = parseTextSize(attributeSet.getAttributeValue(null, "textSize"), 12);
        // The default gap between icon and title is 4dp, converted to pixels.
        textMargin = (int) parseDimension(attributeSet.getAttributeValue(null, "textMargin"), KDipUtil.dip2px(context, 4f));
        text = attributeSet.getAttributeValue(null, "text");

        initViews(context);
    }

    /**
     * Accepts only #-prefixed or 0x-prefixed hex that Color.parseColor understands; 0x is
     * rewritten to #, so 0xff0000 becomes #ff0000. Empty text, any other form, or a parse error
     * gives defaultColor.
     */
    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) return defaultColor;

        try {
            if (color.toLowerCase().startsWith("0x")) {
                return Color.parseColor(color.replaceAll("0x", "#"));
            } else if (color.toLowerCase().startsWith("#")) {
                return Color.parseColor(color);
            }
        } catch (Exception e) {
        }
        return defaultColor;
    }

    /**
     * A solid red fill. A corner radius far above any badge height fully rounds both ends, giving
     * a circle or pill shape.
     */
    private static GradientDrawable createBadgeBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(0xffff0000);
        gradientDrawable.setCornerRadius(1000);

        return gradientDrawable;
    }

    private void initViews(Context context) {
        // The generated id lets the title and badge position themselves relative to the icon.
        int idIc = View.generateViewId();
        ivPic = new ImageView(context);
        ivPic.setId(idIc);

        LayoutParams lp = new LayoutParams(drawableSizeW, drawableSizeH);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_TOP);
        ivPic.setLayoutParams(lp);

        addView(ivPic);

        tvTitle = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, ivPic.getId());
        lp.topMargin = textMargin;
        tvTitle.setLayoutParams(lp);
        tvTitle.setText(text == null ? "" : text);
        tvTitle.setTextColor(normalColor);
        tvTitle.setTextSize(textSize);
        tvTitle.setGravity(Gravity.CENTER);

        addView(tvTitle);

        tvBadge = new TextView(context);

        lp = new LayoutParams(badgeW, badgeH);
        lp.addRule(ALIGN_TOP, ivPic.getId());
        lp.addRule(ALIGN_END, ivPic.getId());
        // A negative right margin of half the badge height pushes the badge past the icon's end
        // edge; e.g. badgeH 16 gives -8.
        if (badgeH > 0) {
            lp.rightMargin = (-badgeH / 2);
        }
        //如果徽标高大于0，设置徽标最小长度
        if (badgeH > 0 && badgeW <= 0) tvBadge.setMinWidth(badgeH);
        //徽标文字颜色
        tvBadge.setTextColor(badgeTextColor);
        //红色背景
        tvBadge.setTextSize(badgeTextSize);
        tvBadge.setBackground(createBadgeBackground());
        tvBadge.setGravity(Gravity.CENTER);
        //文字左右留出空间
        int p = KDipUtil.dip2px(context, 3f);
        tvBadge.setPadding(p, 0, p, 0);
        if (!TextUtils.isEmpty(badgeText)) tvBadge.setText(badgeText);
        tvBadge.setLayoutParams(lp);
        tvBadge.setVisibility(showBadge?VISIBLE:GONE);
        addView(tvBadge);

        // Applies the initial selected state, which needs ivPic and tvTitle to exist already.
        select(selected);
    }

    /**
     * dp and dip values pass their number part to KDipUtil.dip2px, px and sp values return their
     * number unchanged, and bare text must be an integer. E.g. "10dip" contains no "dp", so only
     * "dip" is stripped, leaving "10". Empty input or any parse error returns defaultValue, such
     * as WRAP_CONTENT.
     */
    private float parseDimension(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) return defaultValue;
        try {
            int ret = 0;
            if (str.toLowerCase().endsWith("dp") ||
                    str.toLowerCase().endsWith("dip")) {
                ret = KDipUtil.dip2px(getContext(), str.toLowerCase().replace("dp", "")
                        .replace("dip", ""));
            } else if (str.toLowerCase().endsWith("px")) {
                return Float.valueOf(str.toLowerCase().replace("px", ""));
            } else if (str.toLowerCase().endsWith("sp")) {
                return Float.valueOf(str.toLowerCase().replace("sp", ""));
            } else {
                ret = Integer.valueOf(str);
            }
            return ret;
        } catch (Exception e) {
        }

        return defaultValue;
    }

    /**
     * Text sizes are in sp, so a dp size, which parseDimension gives in pixels, goes back to sp.
     */
    private int parseTextSize(String str, int defaultValue) {
        int size = (int) parseDimension(str, defaultValue);
        // Only text ending in dp or dip is converted back; e.g. if "14dp" becomes 28 px and
        // scaledDensity is 2, px2sp gives (int)(14 + 0.5) = 14. An sp value or a bare value is
        // used as it is, and a missing one keeps defaultValue.
        return str != null && str.toLowerCase().matches(".*di?p") ? px2sp(getContext(), size) : size;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number instead
     * of down.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Float.valueOf throws NumberFormatException for text that is not a number.
     */
    public static int sp2px(Context context, String spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        float f = Float.valueOf(spValue);
        return (int) (f * scale + 0.5f);
    }

    /**
     * Updates only this item; keeping one selected tab across the bar is done by
     * BottomNavigationView.select. An image id of 0 clears the icon.
     */
    public void select(boolean select) {
        selected = select;
        if (select) {
            if (selectImage != 0) {
                ivPic.setImageResource(selectImage);
            } else {
                ivPic.setImageResource(0);
            }
            tvTitle.setTextColor(selectColor);
        } else {
            if (normalImage != 0) {
                ivPic.setImageResource(normalImage);
            } else {
                ivPic.setImageResource(0);
            }
            tvTitle.setTextColor(normalColor);
        }
    }

    public BotttomTabItem setText(String s) {
        tvTitle.setText(s == null ? "" : s);

        return this;
    }

    /**
     * A null text shows an empty badge, which is a plain red shape sized by badgeW, badgeH and its
     * padding; hiding the badge keeps its old text for the next show.
     */
    public BotttomTabItem showBadge(boolean show, String text) {
        if (show) {
            tvBadge.setVisibility(VISIBLE);
            if (text == null) text = "";
            tvBadge.setText(text);
        } else {
            tvBadge.setVisibility(GONE);
        }

        return this;
    }

}
