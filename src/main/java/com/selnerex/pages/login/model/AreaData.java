package com.selnerex.pages.login.model;

/**
 * One area of the region lists.
 */
public class AreaData extends RegionData {
}
