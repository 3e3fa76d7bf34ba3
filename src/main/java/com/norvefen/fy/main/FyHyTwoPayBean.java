/*
 * Mutable carrier for one purchase. PayOrderParam sends productId, price, cpOrderId and cpExt to
 * the server's order endpoint; orderId is not among the fields it sends.
 */
package com.norvefen.fy.main;

/**
 * What the game wants to buy; the SDK fills in its order id.
 */
public class FyHyTwoPayBean {
    private String productId;
    /**
     * Kept as a string and posted unchanged, so its format is whatever the game supplies.
     */
    private String price;
    private String cpOrderId;
    private String cpExt;
    private String orderId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
