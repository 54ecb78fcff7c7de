package com.cydario.rfview;

public final class R {
  private R() {}

  public static final class color {
    public static final @androidx.annotation.ColorRes int footer_bg = 0x7f060093;
    public static final @androidx.annotation.ColorRes int footer_blue = 0x7f060094;
    public static final @androidx.annotation.ColorRes int footer_text_color = 0x7f060095;
    public static final @androidx.annotation.ColorRes int rc_point_color = 0x7f0600ef;
    public static final @androidx.annotation.ColorRes int rc_progress_color = 0x7f0600f0;

    private color() {}
  }
}
