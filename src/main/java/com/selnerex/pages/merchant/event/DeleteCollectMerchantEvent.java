/*
 * Carries the outcome of a collected-merchant delete: result code, the ids string and an error
 * message. The constructor sets all three public fields.
 */
package com.selnerex.pages.merchant.event;

/**
 * The result of deleting collected merchants; deletedIds is the id string that was sent.
 */
public class DeleteCollectMerchantEvent
{
	public int errorCode;
	public String deletedIds;
	public String errorMsg;

	public DeleteCollectMerchantEvent(int errorCode, String deletedIds, String errorMsg)
	{
		this.errorCode = errorCode;
		this.deletedIds = deletedIds;
		this.errorMsg = errorMsg;
	}
}
