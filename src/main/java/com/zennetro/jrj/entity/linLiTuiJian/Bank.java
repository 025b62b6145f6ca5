/*
 * Describes one bank: two names, a description, two text permission fields, an untyped orderUrl
 * and two typed logo objects, LogoPic and SignedLogoPic; Product refers to it through getbank.
 * Text getters return "" in place of null, while the nested logos and orderUrl return null when
 * unset. Bank2 has the same field names but the opposite typing for the logo fields and orderUrl,
 * so values cannot be passed between the two without converting.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class Bank {

    private String simpleName;
    private Object orderUrl;
    private int id;
    private String description;
    private SignedLogoPic signedLogoPic;
    private String name;
    /**
     * allowOrder and allowQueue are Strings rather than booleans, so callers test them by
     * comparing text, and an unset value reads as "".
     */
    private String allowOrder;
    private String allowQueue;
    private LogoPic logoPic;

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

    public LogoPic getlogoPic() {
        return logoPic;
    }

    public void setlogoPic(LogoPic logoPic) {
        this.logoPic = logoPic;
    }

    public SignedLogoPic getsignedLogoPic() {
        return signedLogoPic;
    }

    public void setsignedLogoPic(SignedLogoPic signedLogoPic) {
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

    public Object getorderUrl() {
        return orderUrl;
    }

    public void setorderUrl(Object orderUrl) {
        this.orderUrl = orderUrl;
    }

}
