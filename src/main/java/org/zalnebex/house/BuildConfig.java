package org.zalnebex.house;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
