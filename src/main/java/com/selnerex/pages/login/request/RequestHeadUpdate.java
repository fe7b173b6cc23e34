/*
 * Subclass of HttpMsg that adds no fields, constructors or methods of its own.
 */
package com.selnerex.pages.login.request;

import com.selnerex.common.http.HttpMsg;

public class RequestHeadUpdate extends HttpMsg {
}
