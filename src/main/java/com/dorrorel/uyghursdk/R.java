package com.dorrorel.uyghursdk;

public final class R {
  private R() {}

  public static final class xml {
    private xml() {}

    public static final int china = 2131886080;
    public static final int number = 2131886082;
    public static final int qwerty = 2131886084;
    public static final int qwerty_large = 2131886085;
    public static final int signs = 2131886086;
    public static final int signs_large = 2131886087;
    public static final int symbol = 2131886088;
    public static final int uyghur = 2131886089;
    public static final int uyghur_large = 2131886090;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] UyghurTextView = {
      2130968754, 2130968755, 2130968761, 2130968885, 2130968886
    };
    public static final int UyghurTextView_firstLineIndent = 0;
    public static final int UyghurTextView_firstLineIndentWidth = 1;
    public static final int UyghurTextView_fontName = 2;
    public static final int UyghurTextView_lineSpacingExtra = 3;
    public static final int UyghurTextView_lineSpacingMultiplier = 4;
  }

  public static final class string {
    private string() {}

    public static final int action_settings = 2131689509;
    public static final int app_name = 2131689622;
    public static final int hello_world = 2131689788;
  }

  public static final class drawable {
    private drawable() {}

    public static final int uy_bg_edittext = 2131231070;
    public static final int uy_bg_edittext_normal = 2131231071;
    public static final int uy_edittext_focused = 2131231072;
    public static final int uy_key_normal = 2131231073;
    public static final int uy_key_selected = 2131231074;
    public static final int uy_keyboard_background = 2131231075;
    public static final int uy_keyboard_delete = 2131231076;
    public static final int uy_keyboard_key = 2131231077;
    public static final int uy_keyboard_left = 2131231078;
    public static final int uy_keyboard_return = 2131231079;
    public static final int uy_keyboard_right = 2131231080;
    public static final int uy_keyboard_shift = 2131231081;
  }

  public static final class dimen {
    private dimen() {}

    public static final int key_height = 2131165355;
  }

  public static final class attr {
    private attr() {}

    public static final int firstLineIndent = 2130968754;
    public static final int firstLineIndentWidth = 2130968755;
    public static final int fontName = 2130968761;
    public static final int lineSpacingExtra = 2130968885;
    public static final int lineSpacingMultiplier = 2130968886;
  }
}
