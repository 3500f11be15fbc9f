/*
 * Holds the preferences file name that ServerAddressManager uses for its saved address.
 */
package com.veldatia.damon.config;

public class SharePreferenceManager {

  public static final String ServerAddressManager = "sp_address";
}
