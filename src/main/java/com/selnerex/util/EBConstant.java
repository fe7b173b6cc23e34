package com.selnerex.util;

/**
 * Has no members of its own; the related constants are the EBConstant$ enums.
 */
public class EBConstant {

}
