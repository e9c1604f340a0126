package vip.lddsc.ldd.dailysign.bean;

import java.util.List;

/**
 * The user's sign-in records: every signed day, and the days of the current week.
 */
public class SignRecordBean {

    private List<RecordListBean> recordList;
    private List<RecordListBean> weekList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public List<RecordListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<RecordListBean> weekList) {
        this.weekList = weekList;
    }

    /**
     * One day, as "yyyy-MM-dd".
     */
    public static class RecordListBean {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
