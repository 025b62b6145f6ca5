/*
 * Bundles six display strings for one nearby bank, set once through the constructor; with private
 * fields and no setters, an instance does not change after construction. Unlike the other entity
 * classes here, its getters return the stored values directly, so a null passed to the constructor
 * comes back as null.
 */
package com.zennetro.jrj.entity.bankInfo;

public class NearbyBankInfo {

    private String bankName;
    private String bankAddress;
    private String bankLendingActivities;
    private String bankDistance;
    private String imagePath;
    private String bankNameOnline;

    public NearbyBankInfo(String bankName, String bankAddress, String bankLendingActivities, String bankDistance, String imagePath, String bankNameOnline) {
        this.bankName = bankName;
        this.bankAddress = bankAddress;
        this.bankLendingActivities = bankLendingActivities;
        this.bankDistance = bankDistance;
        this.imagePath = imagePath;
        this.bankNameOnline = bankNameOnline;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankLendingActivities() {
        return bankLendingActivities;
    }

    public String getBankDistance() {
        return bankDistance;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBankNameOnline() {
        return bankNameOnline;
    }

}
