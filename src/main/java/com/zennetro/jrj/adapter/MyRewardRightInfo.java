/*
 * Holds one withdrawal row's display strings and an int text-color code, set only in the
 * constructor and read through getters by MyRewardRightAdapter.
 */
package com.zennetro.jrj.adapter;

/**
 * 我的奖励右边；
 */
public class MyRewardRightInfo {
    private String my_reward_date02;//提现日期
    private String my_reward_time02;//提现时间;
    private String money02;//提现金额
    private String tixian_state;//提现状态
    private String child_item_text02;//说明的文字
    /**
     * MyRewardRightAdapter maps 1, 2 and 3 to tv_red, tv_green and tv_bule, and any other value to
     * gary333.
     */
    private int color;//字体颜色;
    /**
     * Values are stored exactly as given, with no checks.
     */
    public MyRewardRightInfo(String my_reward_date02,
                             String my_reward_time02,
                             String money02,
                             String tixian_state,
                             String child_item_text02,int color) {
        super();
        this.my_reward_date02 = my_reward_date02;
        this.my_reward_time02 = my_reward_time02;
        this.money02=money02;
        this.tixian_state=tixian_state;
        this.child_item_text02=child_item_text02;
        this.color=color;
    }

    public int getColor() {
        return color;
    }

    public String getMy_reward_date02() {
        return my_reward_date02;
    }

    public String getMy_reward_time02() {
        return my_reward_time02;
    }

    public String getMoney02() {
        return money02;
    }

    public String getTixian_state() {
        return tixian_state;
    }

    public String getChild_item_text02() {
        return child_item_text02;
    }
}
