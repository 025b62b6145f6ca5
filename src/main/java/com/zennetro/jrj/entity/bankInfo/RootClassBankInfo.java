/*
 * Wraps one page of bankInfo Content entries with paging figures: total pages and elements, page
 * size, page number, the count on this page and first/last flags. Nothing here derives one figure
 * from another or checks them against each other or against the size of content, so each value is
 * exactly what its setter received. It has two pairs of flags, first/firstPage and last/lastPage,
 * stored independently, and sort is an untyped Object.
 */
package com.zennetro.jrj.entity.bankInfo;

import java.util.List;

public class RootClassBankInfo {

    private int totalPages;
    private boolean firstPage;
    private boolean lastPage;
    private boolean last;
    private int totalElements;
    private boolean first;
    private int numberOfElements;
    private Object sort;
    private int size;
    private int number;
    private List<Content> content;

    /**
     * Returns the list as stored; null if setcontent was never called, so loops over it need a
     * null check.
     */
    public List<Content> getcontent() {
        return content;
    }

    public void setcontent(List<Content> content) {
        this.content = content;
    }


    public int gettotalPages() {
        return totalPages;
    }

    public void settotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean getfirstPage() {
        return firstPage;
    }

    public void setfirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean getlastPage() {
        return lastPage;
    }

    public void setlastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean getlast() {
        return last;
    }

    public void setlast(boolean last) {
        this.last = last;
    }

    public int gettotalElements() {
        return totalElements;
    }

    public void settotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public boolean getfirst() {
        return first;
    }

    public void setfirst(boolean first) {
        this.first = first;
    }

    public int getnumberOfElements() {
        return numberOfElements;
    }

    public void setnumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public Object getsort() {
        return sort;
    }

    public void setsort(Object sort) {
        this.sort = sort;
    }

    public int getsize() {
        return size;
    }

    public void setsize(int size) {
        this.size = size;
    }

    public int getnumber() {
        return number;
    }

    public void setnumber(int number) {
        this.number = number;
    }

}
