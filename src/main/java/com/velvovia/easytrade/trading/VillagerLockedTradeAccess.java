/*
 * Reads and replaces a villager's locked-trade cache; null clears it.
 */
package com.velvovia.easytrade.trading;

public interface VillagerLockedTradeAccess {
    LockedTradeCache easyTrade$getLockedTradeCache();

    void easyTrade$setLockedTradeCache(LockedTradeCache cache);
}
