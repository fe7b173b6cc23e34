package com.selnerex.pages.login.model;

/**
 * One city of the region lists.
 */
public class CityData extends RegionData {
}
