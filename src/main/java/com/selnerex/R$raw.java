package com.selnerex;

/**
 * Raw IDs use type byte 0x06: 0x7F060000 to 0x7F060003.
 */
public final class R$raw {
    public static final int beep = 2131099648;
    public static final int menu = 2131099649;
    public static final int region = 2131099650;
    public static final int shake_sound = 2131099651;
    
    public R$raw() {
        super();
    }
}
