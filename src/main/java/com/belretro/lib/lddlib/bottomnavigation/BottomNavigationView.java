/*
 * Turns the BotttomTabItem children of this LinearLayout into a single-choice tab bar. After the
 * layout is inflated, init collects those children in order and makes them clickable. A click
 * first asks the optional click listener whether to proceed. select then marks the item at that
 * position selected and every other item unselected, and reports it to the selection listener.
 * currentIndex and lastSelectIndex hold the current and previous positions, and both start at -1
 * for none.
 */
package com.belretro.lib.lddlib.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 虽然包名叫BottomNavigation 但是实现是Tab 不管哪里
 * 选项卡视图
 */
public class BottomNavigationView extends LinearLayout implements View.OnClickListener {

    /**
     * 当前显示
     */
    int currentIndex = -1;
    /**
     * 之前显示的标签页
     */
    public int lastSelectIndex = -1;

    /**
     * 标签页条目
     */
    List<BotttomTabItem> tabItems = new ArrayList<>();
    /**
     * 标签页选中监听器
     */
    OnTabSelectedListener tabSelectedListener;
    /**
     * 标签页点击监听 在选中之前
     */
    OnTabClickListener tabClickListener;

    public BottomNavigationView(Context context) {
        super(context);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 返回到之前的标签项
     */
    public void backToLastItem() {
        // With no earlier selection (-1) this falls back to the first tab; because select stores
        // the index it replaces, two calls in a row switch back and forth between the same two
        // tabs.
        select(lastSelectIndex == -1 ? 0 : lastSelectIndex);
    }

    /**
     * 获取某一个项
     */
    public BotttomTabItem getItem(int index) {
        return tabItems.get(index);
    }

    /**
     * 在加载完整布局后初始化
     */
    public void init() {
        // Must run after the children exist. Only direct children that are BotttomTabItem are
        // collected, and their order here gives the indices used by select and the listeners.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v instanceof BotttomTabItem) {
                BotttomTabItem item = (BotttomTabItem) v;
                tabItems.add(item);

                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Click listeners are set only on collected items, so indexOf finds the clicked view's
        // position.
        int index = tabItems.indexOf(v);
        boolean shouldSelected = true;
        if (tabClickListener != null) {
            //标签页的点击事件发生在选中前
            // 如果有点击事件处理 则选中只有发生在event之后 否则不会选中 不会更改currentIndex
            shouldSelected = tabClickListener.onTabClick(this, ((BotttomTabItem) v), index);
        }
        // A click listener returning false leaves currentIndex and the look of every item
        // unchanged.
        if (shouldSelected) {
            select(index);
        }
    }

    /**
     * Stores the old index in lastSelectIndex, updates each item's look, then notifies the
     * selection listener; e.g. going from tab 0 to tab 2 leaves lastSelectIndex 0 and currentIndex
     * 2. Re-selecting the current tab returns early, so no callback fires.
     */
    public void select(int index) {
        //相同不做处理
        if (currentIndex == index) {
            return;
        }

        //确定当前选择的item
        lastSelectIndex = currentIndex;
        currentIndex = index;
        for (int i = 0; i < tabItems.size(); i++) {
            BotttomTabItem item = tabItems.get(i);
            item.select(i == index);
        }

        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(this, tabItems.get(currentIndex), currentIndex);
        }
    }

    /**
     * Makes the same state change as select, including lastSelectIndex, but does not notify the
     * selection listener.
     */
    public void selectNoCallback(int index) {
        //相同不作处理
        if (currentIndex == index) return;
        //确定当前选择的item
        lastSelectIndex = currentIndex;
        currentIndex = index;
        for (int i = 0; i < tabItems.size(); i++) {
            BotttomTabItem item = tabItems.get(i);
            item.select(i == index);
        }
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        tabClickListener = l;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        tabSelectedListener = l;
    }

    /**
     * 接口：item单击事件
     */
    public interface OnTabClickListener {
        /***
         * 在标签项选中前发生
         * @return true - 选中 false - 不选中
         */
        boolean onTabClick(BottomNavigationView bn, BotttomTabItem item, int index);
    }

    /**
     * 接口：item选择事件
     */
    public interface OnTabSelectedListener {
        void onTabSelected(BottomNavigationView bn, BotttomTabItem item, int index);
    }

}
