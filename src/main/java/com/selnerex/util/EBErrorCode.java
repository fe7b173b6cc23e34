/*
 * Declares a public class with no fields, methods or constants.
 */
package com.selnerex.util;

public class EBErrorCode {
}
