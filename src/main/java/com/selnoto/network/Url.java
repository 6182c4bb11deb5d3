/*
 * Holds the base addresses and page link for the network layer; RES1_SOLOT_CO ends with a slash,
 * serving as a Retrofit base.
 */
package com.selnoto.network;

public class Url {
	public static boolean isTest = false;
    /**广告*/
    public final static String AD_URL="https://api1.service.example";

    public final static String RES1_SOLOT_CO="https://api1.service.example/";

	/**规则*/
	public final static String RULE_URL = "https://s1.service.example/help/game/rule.html";

}
