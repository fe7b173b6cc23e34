/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.selnerex.pages.login.model;

public class Product_Info {
}
