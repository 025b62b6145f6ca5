package com.raldara.jrjweb.entity.userAccount;

/**
 * Gson model of the withdrawal account reply: its id and the Alipay account name and number.
 */
public class UserAccount {
    /**
     * Kept as text: Gson fills a String from a JSON number or string alike.
     */
    private String id;
    private String accountName;
    private String accountNumber;

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
