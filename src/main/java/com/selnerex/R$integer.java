package com.selnerex;

/**
 * Integer IDs all carry type byte 0x0B, from 0x7F0B0000 to 0x7F0B0002.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int abc_max_action_buttons = 2131427328;
    
    public R$integer() {
        super();
    }
}
