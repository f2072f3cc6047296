package com.ChapterVitamin.utility;

import java.io.Serializable;

/** Coins a material gives on completion. */
public class CoinsAllocatedModel implements Serializable {
    private String coins = "0";

    public String getCoins() { return coins; }
    public void setCoins(String coins) { this.coins = coins; }
}
