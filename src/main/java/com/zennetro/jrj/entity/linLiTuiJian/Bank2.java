/*
 * A Bank variant used by DiscountList. Here the logo fields are untyped Object values returned
 * unconverted, while orderUrl is a String turned into "" when null. So getorderUrl never yields
 * null here, whereas in Bank it can, and getlogoPic's result must be type-checked before any
 * LogoPic method can be called on it.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class Bank2 {

    /**
     * Any object can be stored here, so the getter's result has no guaranteed type beyond Object.
     */
    private Object logoPic;
    private String simpleName;
    private Object signedLogoPic;
    private int id;
    private String description;
    private String orderUrl;
    private String name;
    private String allowOrder;
    /**
     * As in Bank, the two allow fields hold text, and an unset one reads as "".
     */
    private String allowQueue;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getsimpleName() {
        return simpleName == null ? "" : simpleName;
    }

    public void setsimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public Object getlogoPic() {
        return logoPic;
    }

    public void setlogoPic(Object logoPic) {
        this.logoPic = logoPic;
    }

    public Object getsignedLogoPic() {
        return signedLogoPic;
    }

    public void setsignedLogoPic(Object signedLogoPic) {
        this.signedLogoPic = signedLogoPic;
    }

    public String getdescription() {
        return description == null ? "" : description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getallowQueue() {
        return allowQueue == null ? "" : allowQueue;
    }

    public void setallowQueue(String allowQueue) {
        this.allowQueue = allowQueue;
    }

    public String getallowOrder() {
        return allowOrder == null ? "" : allowOrder;
    }

    public void setallowOrder(String allowOrder) {
        this.allowOrder = allowOrder;
    }

    public String getorderUrl() {
        return orderUrl == null ? "" : orderUrl;
    }

    public void setorderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

}
