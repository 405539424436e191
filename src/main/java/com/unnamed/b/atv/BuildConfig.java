package com.unnamed.b.atv;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
