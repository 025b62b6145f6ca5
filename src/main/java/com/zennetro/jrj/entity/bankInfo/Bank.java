/*
 * Holds one bank record as mutable fields, each with a getter and setter; a Content in this
 * package points to one Bank, which in turn points to one LogoPic. Every String getter turns a
 * null field into an empty string. The LogoPic and Object getters return the stored value as is,
 * null included. Accessor names keep the field's lowercase first letter, such as getid and
 * getsimpleName, so code that looks accessors up by name must match that spelling.
 */
package com.zennetro.jrj.entity.bankInfo;

public class Bank {

    private int id;
    private String name;
    private String simpleName;
    private LogoPic logoPic;
    private Object signedLogoPic;
    private String description;
    private String allowQueue;
    private String allowOrder;
    private Object orderUrl;
    private Object subjectDiscountTitle;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name==null?"":name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getsimpleName() {
        return simpleName==null?"":simpleName;
    }

    public void setsimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    /**
     * No null substitution here: returns null until setlogoPic is called with a value, so callers
     * reaching into the logo must check first.
     */
    public LogoPic getlogoPic() {
        return logoPic;
    }

    public void setlogoPic(LogoPic logoPic) {
        this.logoPic = logoPic;
    }

    public Object getsignedLogoPic() {
        return signedLogoPic;
    }

    public void setsignedLogoPic(Object signedLogoPic) {
        this.signedLogoPic = signedLogoPic;
    }

    public String getdescription() {
        return description==null?"":description;
    }

    public void setdescription(String description) {
        this.description = description;
    }

    public String getallowQueue() {
        return allowQueue==null?"":allowQueue;
    }

    public void setallowQueue(String allowQueue) {
        this.allowQueue = allowQueue;
    }

    public String getallowOrder() {
        return allowOrder==null?"":allowOrder;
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

    public Object getsubjectDiscountTitle() {
        return subjectDiscountTitle;
    }

    public void setsubjectDiscountTitle(Object subjectDiscountTitle) {
        this.subjectDiscountTitle = subjectDiscountTitle;
    }

}
