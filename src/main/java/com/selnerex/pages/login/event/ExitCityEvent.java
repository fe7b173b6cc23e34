/*
 * Has no fields, so its type alone is all it carries.
 */
package com.selnerex.pages.login.event;

public class ExitCityEvent {
}
