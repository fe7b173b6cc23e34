/*
 * An empty package-private class: it holds no state and adds no behavior beyond Object's.
 */
package com.selnerex.pages.login.adapter;

class UnusedPlaceholder {

}
