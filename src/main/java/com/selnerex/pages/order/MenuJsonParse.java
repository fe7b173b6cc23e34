/*
 * Public class with no fields or methods, so it holds no behavior.
 */
package com.selnerex.pages.order;

public class MenuJsonParse {
}
