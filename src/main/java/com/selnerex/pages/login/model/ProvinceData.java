package com.selnerex.pages.login.model;

/**
 * One province of the region lists.
 */
public class ProvinceData extends RegionData {
}
