/*
 * An empty type with no fields; only its class carries meaning.
 */
package com.selnerex.pages.login.event;

public class UserEvent {
}
