/*
 * One entry of the list that RootClassText holds, recording a product view with the viewer, time,
 * Behavior, ProductCategory, bank and product. The bank fields and itemName read "" when null. The
 * two viewer fields and the two nested objects return null when unset, so reading
 * getbehavior().getname() on a fresh Datum throws NullPointerException.
 */
package com.zennetro.jrj.entity.textShow;

public class Datum {

    private Object userName;
    private Object userLoginName;
    /**
     * A long with no unit fixed here; it reads 0 until setviewTime is called.
     */
    private long viewTime;
    private Behavior behavior;
    private ProductCategory productCategory;
    private String bankId;
    private String bankName;
    private int productId;
    private String itemName;

    public Object getuserName() {
        return userName;
    }

    public void setuserName(Object userName) {
        this.userName = userName;
    }

    public Object getuserLoginName() {
        return userLoginName;
    }

    public void setuserLoginName(Object userLoginName) {
        this.userLoginName = userLoginName;
    }

    public long getviewTime() {
        return viewTime;
    }

    public void setviewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public Behavior getbehavior() {
        return behavior;
    }

    public void setbehavior(Behavior behavior) {
        this.behavior = behavior;
    }

    public ProductCategory getproductCategory() {
        return productCategory;
    }

    public void setproductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    public String getbankId() {
        return bankId == null ? "" : bankId;
    }

    public void setbankId(String bankId) {
        this.bankId = bankId;
    }

    public String getbankName() {
        return bankName == null ? "" : bankName;
    }

    public void setbankName(String bankName) {
        this.bankName = bankName;
    }

    public int getproductId() {
        return productId;
    }

    public void setproductId(int productId) {
        this.productId = productId;
    }

    public String getitemName() {
        return itemName == null ? "" : itemName;
    }

    /**
     * Writes its argument into itemName, the field that getitemName reads back; passing null makes
     * getitemName return "".
     */
    public void setitemName(String productName) {
        this.itemName = productName;
    }
}
