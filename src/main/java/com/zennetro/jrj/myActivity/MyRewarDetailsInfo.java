/*
 * Holds one row of withdrawal details as plain mutable values: four strings and an int named
 * imageRes, each with a getter and a setter.
 */
package com.zennetro.jrj.myActivity;

/**
 *我的奖励提现详情的实体类
 */

public class MyRewarDetailsInfo {
    private String money;
    private String my_reward_time;
    private String my_reward_prompt;
    private String child_item_text;
    private int imageRes;

    /**
     * Stores the arguments as given, with no null checks or formatting; money stays a String, so
     * any number formatting must happen before it is passed in.
     */
    public MyRewarDetailsInfo(String money, String my_reward_time, String my_reward_prompt, String child_item_text,int imageRes) {
        this.money = money;
        this.my_reward_time = my_reward_time;
        this.my_reward_prompt = my_reward_prompt;
        this.child_item_text = child_item_text;
        this.imageRes = imageRes;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMy_reward_time() {
        return my_reward_time;
    }

    public void setMy_reward_time(String my_reward_time) {
        this.my_reward_time = my_reward_time;
    }

    public String getMy_reward_prompt() {
        return my_reward_prompt;
    }

    public void setMy_reward_prompt(String my_reward_prompt) {
        this.my_reward_prompt = my_reward_prompt;
    }

    public String getChild_item_text() {
        return child_item_text;
    }

    public void setChild_item_text(String child_item_text) {
        this.child_item_text = child_item_text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
