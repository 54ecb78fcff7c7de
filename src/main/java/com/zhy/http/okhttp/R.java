package com.zhy.http.okhttp;

public final class R {
  private R() {}

  public static final class string {
    public static final @androidx.annotation.StringRes int app_name = 0x7f100063;

    private string() {}
  }
}
