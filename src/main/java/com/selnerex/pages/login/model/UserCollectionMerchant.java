/*
 * Public-field data holder for one collected merchant record, with two boolean flags, isSelect and
 * showDelete.
 */
package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

public class UserCollectionMerchant implements KeepBase{
    public String id;
    public String merchantId;
    public String firm;
    public String address;
    public String logo;
    public String classify;
    public boolean isSelect;
    public boolean showDelete;
}
