/*
 * Pairs one Store with one Product. Each getter returns null until its setter has been called, so
 * both must be checked before use.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

public class RootClassLinLiTuiJian {

    private Store store;
    private Product product;

    public Product getproduct() {
        return product;
    }

    public void setproduct(Product product) {
        this.product = product;
    }

    public Store getstore() {
        return store;
    }

    public void setstore(Store store) {
        this.store = store;
    }

}
