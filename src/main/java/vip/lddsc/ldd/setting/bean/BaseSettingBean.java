/*
 * Plain data holder for one settings row, whose public fields callers read and write directly: id,
 * texts, arrow and divider spacing, colors, an image, icon size and a click action.
 */
package vip.lddsc.ldd.setting.bean;

public class BaseSettingBean{
    public String id;					//ID，唯一，用户判断
    public String title;				//标题
    public String info;					//内容描述
    public boolean showArrow = true;	//是否显示箭头
    public int margin = 1;		//距离上下多远，显示分隔线
    /**
     * Colors are ARGB ints; the leading 0xff makes them fully opaque.
     */
    public int titleColor = 0xff333333;
    public int infoColor = 0xff999999;
    public String image;

    public int ivWidth = -1;
    public int ivHeight = -1;


    public BaseSettingBean(){

    }

    public BaseSettingBean(String id, String title, String info){
        this.id = id;
        this.title = title;
        this.info = info;
    }

    public BaseSettingBean(String id, String title, String info, int margin){
        this.id = id;
        this.title = title;
        this.info = info;
        this.margin = margin;
    }

    public Runnable clickTask;
}
