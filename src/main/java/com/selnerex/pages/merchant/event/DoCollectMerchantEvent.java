/*
 * Carries a collect request's result code and message; the fragment treats code zero as success.
 */
package com.selnerex.pages.merchant.event;

public class DoCollectMerchantEvent
{
    public int resultCode;
    public String message;
    
    public DoCollectMerchantEvent(int resultCode, String message)
    {
        this.resultCode = resultCode;
        this.message = message;
    }
}
