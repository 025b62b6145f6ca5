/*
 * Records one product view: who viewed it (userName and userLoginName, held as untyped Objects),
 * when (viewTime), the Behavior and ProductCategory entries, the bank and the product. String
 * getters return "" for null fields. The two nested objects and the Object fields come back as
 * set, so they may be null. It carries the same fields as Datum, except that the product label is
 * productName rather than itemName.
 */
package com.zennetro.jrj.entity.textShow;

public class D {

    private Object userName;
    private Object userLoginName;
    /**
     * A long with no unit fixed here; a record whose time was never set reads 0.
     */
    private long viewTime;
    private Behavior behavior;
    private ProductCategory productCategory;
    private String bankId;
    private String bankName;
    /**
     * A primitive int, so a missing product id reads as 0, not null.
     */
    private int productId;
    private String productName;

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

    public String getproductName() {
        return productName == null ? "" : productName;
    }

    public void setproductName(String productName) {
        this.productName = productName;
    }
}
