/*
 * Implemented by the merchant screen mixin, which zeroes the selected offer and the scroll.
 */
package com.velvovia.easytrade.client;

public interface TradeCyclingScreen {
    void easyTrade$resetTradeSelection();
}
