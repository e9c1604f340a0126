// Stand-in for ncalendar's MonthCalendar (com.necer.calendar), which no registry serves here:
// a grid of the current month that marks the checked dates.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.necer.enumeration.CheckModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The current month as a week-day header and a cell per day, each day's cell tagged with its
 * "yyyy-MM-dd" date. Checked dates are selected and filled.
 */
public class MonthCalendar extends GridLayout {
    private CheckModel mCheckModel;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
        for (String day : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(day);
        }
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            addCell("");
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            addCell(String.valueOf(day)).setTag(String.format(Locale.US, "%d-%02d-%02d",
                    month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day));
        }
    }

    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        lp.width = 0;
        addView(cell, lp);
        return cell;
    }

    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
    }

    /** Dates as "yyyy-MM-dd"; only in the MULTIPLE check mode. */
    public void setCheckedDates(List<String> dateList) {
        if (mCheckModel != CheckModel.MULTIPLE) {
            throw new RuntimeException("setCheckedDates needs CheckModel.MULTIPLE");
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView cell = (TextView) getChildAt(i);
            boolean checked = dateList.contains(cell.getTag());
            cell.setSelected(checked);
            cell.setBackgroundColor(checked ? 0xFFFF7A45 : 0);
            cell.setTextColor(checked ? 0xFFFFFFFF : 0xFF333333);
        }
    }
}
