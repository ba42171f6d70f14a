/*
 * Serializable record of one advertised app, filled field by field through setters. Besides plain
 * values it carries channel rules checked by isForChannel and a screenshot URL list created on
 * first use. It also holds the DownloadDocument that the app list reads to choose a row's action.
 */
package com.dj.bean;

import com.dj.ad.download.DownloadDocument;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One advertised app (banner, app wall row or detail) as AppXmlParser reads it. Lists of these are
 * cached with ObjectStore.
 */
public class AppInfo implements Serializable {
	private String id;
	/** channel_is_open: when set, show_channel and forbid_channel decide where the app shows. */
	private boolean channelOpen;
	private String showChannel;
	private String forbidChannel;
	private int type;
	private String name;
	private String iconUrl;
	private String downloadUrl;
	private String packageName;
	private boolean show;
	private String banner;
	/** Local file of the downloaded banner image. */
	private String imagePath;
	private int level;
	private String author;
	private String version;
	private String introduce;
	private String size;
	private String note;
	/** Coins rewarded for installing and starting the app. */
	private int price;
	private String ctime;
	private ArrayList<String> imageUrls;
	private DownloadDocument downloadDocument;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void markChannelOpen() {
		channelOpen = true;
	}

	public final void setShowChannel(String showChannel) {
		this.showChannel = showChannel;
	}

	public final void setForbidChannel(String forbidChannel) {
		this.forbidChannel = forbidChannel;
	}

	/**
	 * Shown everywhere unless channel control is on; then a channel in forbid_channel is refused,
	 * and a non-empty show_channel must name the channel. Lists are comma separated.
	 */
	public final boolean isForChannel(String channel) {
		// With channel control off, every channel passes, including null.
		if (!channelOpen) {
			return true;
		}
		// The forbid list is checked first, so a channel named in both lists is refused.
		if (listed(forbidChannel, channel)) {
			return false;
		}
		// Example: with show_channel "a, b", channel "B" passes, since items are trimmed and
		// compared ignoring case, while channel "c" fails. A null or blank show_channel lets every
		// channel that is not forbidden through.
		return showChannel == null || showChannel.trim().length() == 0 || listed(showChannel, channel);
	}

	private static boolean listed(String list, String channel) {
		// A null list or null channel matches nothing. So under channel control a null channel is
		// never forbidden, and it passes only when show_channel is null or blank.
		if (list == null || channel == null) {
			return false;
		}
		for (String s : list.split(",")) {
			if (s.trim().equalsIgnoreCase(channel)) {
				return true;
			}
		}
		return false;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setShow(boolean show) {
		this.show = show;
	}

	public final String getBanner() {
		return banner;
	}

	public final void setBanner(String banner) {
		this.banner = banner;
	}

	public final String getImagePath() {
		return imagePath;
	}

	public final void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getIntroduce() {
		return introduce;
	}

	public final void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final int getPrice() {
		return price;
	}

	public final void setPrice(int price) {
		this.price = price;
	}

	public final void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/** Screenshot URLs, one per list element of photos_arr. */
	public final ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public final void addImageUrl(String url) {
		// The list is created on the first add, so getImageUrls returns null for an app that has
		// had no screenshot added.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		imageUrls.add(url);
	}

	public final DownloadDocument getDownloadDocument() {
		return downloadDocument;
	}

	public final void setDownloadDocument(DownloadDocument downloadDocument) {
		this.downloadDocument = downloadDocument;
	}
}
