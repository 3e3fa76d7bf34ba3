/*
 * Plain mutable holder for one store product's details, with no validation: unset strings are null
 * and priceAmountMicros is 0 until a setter runs.
 */
package com.norvefen.fy.main;

/**
 * One product's store details, as the product query hands them to the game.
 */
public class FyHyTwoOneTimePurchaseOfferDetailBean {
    /**
     * Formatted display text such as "$0.99", not meant for arithmetic.
     */
    private String price;
    /**
     * Price in millionths of the currency unit: 990000 micros is 0.99, so divide by 1,000,000 to
     * get the amount.
     */
    private long priceAmountMicros;
    /**
     * Currency code that goes with both price fields, for example "USD".
     */
    private String priceCurrencyCode;
    private String productDes;
    private String productName;
    private String title;
    private String type;
    private String productId;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
