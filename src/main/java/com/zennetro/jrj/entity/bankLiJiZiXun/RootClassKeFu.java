/*
 * Wraps one page of bankLiJiZiXun Content entries with paging figures: total elements and pages,
 * page size, page number, count on this page and first/last flags. It mirrors RootClassBankInfo,
 * except that sort is a typed list of Sort entries rather than an Object. No value is derived or
 * cross-checked here; each getter returns exactly what its setter last received, and the two list
 * getters return null until set.
 */
package com.zennetro.jrj.entity.bankLiJiZiXun;

import java.util.List;

public class RootClassKeFu {

    private boolean last;
    private int totalElements;
    private int totalPages;
    private boolean firstPage;
    private boolean lastPage;
    private int numberOfElements;
    private boolean first;
    private int size;
    private int number;
    private List<Content> content;
    private List<Sort> sort;

    public List<Content> getcontent() {
        return content;
    }

    public void setcontent(List<Content> content) {
        this.content = content;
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

    /**
     * Returns the stored list itself, so each Sort in it can be read for its direction, property
     * and flags; it may be null or empty.
     */
    public List<Sort> getsort() {
        return sort;
    }

    public void setsort(List<Sort> sort) {
        this.sort = sort;
    }

    public int getnumberOfElements() {
        return numberOfElements;
    }

    public void setnumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public boolean getfirst() {
        return first;
    }

    public void setfirst(boolean first) {
        this.first = first;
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
