/*
 * Holds one product row parsed from a server response and copies itself by Java serialization. All
 * fields are public strings except the int ztc. Price and sales stay as text, so callers parse
 * them when sorting.
 */
package vip.lddsc.ldd.catagory.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ProductBean implements Serializable {
    public int ztc = 0;
    public String logo;
    public String id;
    public String store_id;
    public String slider;
    public String name;
    public String price;
    public String market_price;
    public String sales;
    public String goods_name;

    //使用对象的序列化和反序列化实现克隆
    public <T extends Serializable> T deepClone(){
        //将对象写入流中
        try {
            // Writing this object out and reading it back gives a separate object, so later writes
            // to one copy's fields do not show in the other.
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(this);
            oos.flush();

            //将对象从流中取出
            ByteArrayInputStream bis = new ByteArrayInputStream(bao.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (T)ois.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Either exception is printed, and the caller gets null instead of a copy.
        return null;
    }
}
