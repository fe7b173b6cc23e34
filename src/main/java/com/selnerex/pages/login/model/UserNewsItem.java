package com.selnerex.pages.login.model;

/**
 * Declares no fields or methods; instances hold no data of their own.
 */
public class UserNewsItem {
}
