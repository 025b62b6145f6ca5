/*
 * Holds one sort entry: a direction string, a property string, a null-handling string and two
 * boolean flags. The text getters give "" for null. direction and ascending are stored separately,
 * so the direction text and the ascending flag can disagree; nothing here reconciles them.
 */
package com.zennetro.jrj.entity.gongLue;

public class Sort {

    private String direction;
    private String property;
    /**
     * Both booleans default to false when their setters are never called.
     */
    private boolean ignoreCase;
    private String nullHandling;
    private boolean ascending;

    public String getdirection() {
        return direction == null ? "" : direction;
    }

    public void setdirection(String direction) {
        this.direction = direction;
    }

    public String getproperty() {
        return property == null ? "" : property;
    }

    public void setproperty(String property) {
        this.property = property;
    }

    public boolean getignoreCase() {
        return ignoreCase;
    }

    public void setignoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public String getnullHandling() {
        return nullHandling == null ? "" : nullHandling;
    }

    public void setnullHandling(String nullHandling) {
        this.nullHandling = nullHandling;
    }

    public boolean getascending() {
        return ascending;
    }

    public void setascending(boolean ascending) {
        this.ascending = ascending;
    }

}
