package com.veldatia.damon;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
