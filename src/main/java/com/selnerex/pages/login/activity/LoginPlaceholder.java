/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.selnerex.pages.login.activity;

class LoginPlaceholder {

}
