/*
 * Holds the four strings for one reward row, set once in the constructor and read by
 * MyRewardLeftAdapter. Time, money and date fill the summary line, and child_item_text fills the
 * section shown when the row is expanded.
 */
package com.zennetro.jrj.adapter;

public class MyRewardLeftInfo {
    private String my_reward_time;
    private String money;
    private String my_reward_date;//日期
    private String child_item_text;//子item中的控件

    public MyRewardLeftInfo(String my_reward_time, String money, String my_reward_date, String child_item_text) {
        this.my_reward_time = my_reward_time;
        this.money = money;
        this.my_reward_date = my_reward_date;
        this.child_item_text = child_item_text;
    }

    public String getMy_reward_time() {
        return my_reward_time;
    }

    public String getMoney() {
        return money;
    }

    public String getMy_reward_date() {
        return my_reward_date;
    }

    public String getChild_item_text() {
        return child_item_text;
    }
}
