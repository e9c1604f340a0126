/*
 * Describes one store application form field: key, label, hint, entered value, input type and
 * code. verify checks and stores typed text, while check reviews the stored value by key and
 * inputType.
 */
package vip.lddsc.ldd.setting.bean;

public class StoreApplyBean extends BaseSettingBean{
    String key;
    /**
     * This title hides the inherited one; the getters, setters and error messages here use this
     * field.
     */
    String title;
    String tips;
    String data;
    int code;
    int inputType;

    boolean inNeed = true;

    public StoreApplyBean(String key, String title, String tips, String data, int inputType){
        this.key = key;
        this.title = title;
        this.tips = tips;
        this.data = data;
        this.inputType = inputType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isInNeed() {
        return inNeed;
    }

    public void setInNeed(boolean inNeed) {
        this.inNeed = inNeed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Accepts 2 to 20 characters inclusive, stores them in data and returns null; otherwise data
     * is left as it was and the error text is returned, so "a" fails and "ab" is kept.
     */
    public String verify(String content){
        if(content !=null && content.length()>=2 && content.length()<=20){
        }else{
            return "错误，请重新输入"+title;
        }
        this.data = content;
        return null;
    }

    /**
     * Returns null on success or an error message. Key "logo" skips every rule. Type 2 needs at
     * least 2 characters. Other types need a non-null value of at most 50, and type 3 also needs
     * the inherited id and the value to have 2 or more characters, so type 3 fails while id is
     * unset.
     */
    public String check(){
        if("logo".equals(key)){
            return null;
        }
        if(getInputType()!=2){
            if(data==null || data.length()>50){
                return title + "错误，请重新输入";
            }
        }
        if(getInputType() == 2 && (data ==null || data.length()<2)){
            return title + "错误，请重新选择";
        }
        if(getInputType() == 3){
            if(id ==null || id.length()<2 || data==null || data.length()<2){
                return title + "错误，请重新选择";
            }
        }
        return null;
    }

}
