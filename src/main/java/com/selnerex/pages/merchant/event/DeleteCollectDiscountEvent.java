/*
 * Carries the outcome of a collected-discount delete: result code, the ids string and an error
 * message. The constructor sets all three public fields.
 */
package com.selnerex.pages.merchant.event;

/**
 * The result of deleting collected discounts; deletedIds is the id string that was sent.
 */
public class DeleteCollectDiscountEvent
{
	public int errorCode;
	public String deletedIds;
	public String errorMsg;

	public DeleteCollectDiscountEvent(int errorCode, String deletedIds, String errorMsg)
	{
		this.errorCode = errorCode;
		this.deletedIds = deletedIds;
		this.errorMsg = errorMsg;
	}
}
