/*
 * Holds the four text values of one reward row, fixed at construction and read by
 * MyRewardLeftAdapter. Money and dates are kept as strings and shown without parsing.
 */
package com.raldara.jrjweb.adapter;

public class MyRewardLeftInfo {
    private String my_reward_time;
    private String money;
    private String my_reward_date;
    private String child_item_text;

    /**
     * Values are stored as given, including null. They cannot change later because the class has
     * no setters.
     */
    public MyRewardLeftInfo(String my_reward_time,String money,String my_reward_date,String child_item_text){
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
