package com.dj.model;

import java.io.Serializable;

/**
 * A recharge product (index.php c=pay&a=getList) or an SMS pack: pay price 元, get faceValue coins.
 */
public final class ChargeCard implements Serializable {
	/** cd_id: the product id sent with the payment. */
	private int sourceId;
	private String name;
	private int faceValue;
	private int price;
	/** cd_mobile: the card's carrier (SZX, UNICOM or TELECOM). */
	private String cardType;
	private String code;

	public final int getSourceId() {
		return sourceId;
	}

	public final void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getFaceValue() {
		return faceValue;
	}

	public final void setFaceValue(int faceValue) {
		this.faceValue = faceValue;
	}

	public final int getPrice() {
		return price;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final String getCardType() {
		return cardType;
	}

	public final void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public final void setCode(String code) {
		this.code = code;
	}
}
