package vip.lddsc.ldd.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking of one parcel from order/trackingInfo. status "0" is a successful lookup; the
 * steps in result.list come newest first.
 */
public class ExpressBean implements Serializable {
    public String status;
    public String msg;
    public ResultBean result;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            public String status;
            public String time;

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
