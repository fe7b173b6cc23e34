/*
 * Declares a model with no members beyond what BaseModel provides.
 */
package com.selnerex.pages.discount.model;

import com.selnerex.util.BaseModel;

public class CollectAddData extends BaseModel {
}
