package com.selnerex;

/**
 * Menu IDs use type byte 0x0F: 0x7F0F0000 to 0x7F0F0002.
 */
public final class R$menu {
    public static final int capture = 2131689472;
    public static final int encode = 2131689473;
    public static final int history = 2131689474;
    
    public R$menu() {
        super();
    }
}
