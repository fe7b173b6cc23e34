/*
 * Abstract list item that creates its own view, binds its DiscountData into that view and reports
 * a Type; NORMAL is the only Type.
 */
package com.selnerex.pages.discount.item;

import android.content.Context;
import android.view.View;

import com.selnerex.pages.discount.model.DiscountData;

public abstract class DiscountBaseItem {
	public abstract View createView(Context context);
	
	public abstract void bindView(View view);
	
	public abstract Type getType();
	
	public abstract DiscountData getData();

	public enum Type {
		NORMAL
	}
}
