/*
 * Fetches the list of purchasable charge products and parses each list element into a ChargeCard
 * in products. loadProducts clears the PageInfo and issues the fixed request c=pay&a=getList
 * against the index endpoint. The parser callbacks open a card on the list start tag, fill its id,
 * name, points, money and card type, and append it on the list end tag. getPageSize stays 0
 * however many products arrive.
 */
package com.dj.remote;

import android.app.Activity;

import com.dj.config.ApiEndpoints;
import com.dj.model.ChargeCard;
import com.frame.paging.PagedLoader;
import com.frame.model.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class PayProductRequest extends PagedLoader implements java.io.Serializable {
	private PageInfo callback;
	
	public List products = new ArrayList();
	
	public final PayProductRequest loadProducts(Activity context) {
		callback = null;
		load(context, ApiEndpoints.indexUrl(), "c=pay&a=getList");
		return this;
	}

	private ChargeCard currentProduct = null;
	@Override
	public final void onStartTag() throws IOException, XmlPullParserException {
		if( tagEquals("list") ) {
			currentProduct = new ChargeCard();
			return;
		}
		if(currentProduct != null) {
			if( tagEquals("cd_id") ) {
				currentProduct.setSourceId(readInt());
				return;
			}
			if( tagEquals("cd_name") ) {
				currentProduct.setName(readText());
				return;
			}
			if( tagEquals("cd_points") ) {
				// cd_points is stored as the face value, while cd_money below becomes the price.
				currentProduct.setFaceValue(readInt());
				return;
			}
			if( tagEquals("cd_money") ) {
				currentProduct.setPrice(readInt());
				return;
			}
			if( tagEquals("cd_mobile") ) {
				currentProduct.setCardType(readText());
			}
		}
		super.onStartTag();
	}

	@Override
	public final int getPageNo() {
		return callback != null ? callback.getPageNo() : 0;
	}

	@Override
	public final void onEndTag() {
		if( tagEquals("list") && currentProduct != null ) {
			products.add(currentProduct);
			currentProduct = null;
			return;
		}
	}

	@Override
	public final int getPageSize() {
		return 0;
	}

}
