/*
 * Pull-parses server XML responses into AppInfo beans: parseApp fills one app from a data element,
 * and parseAppList builds one app per list element. Both remember the latest start-tag name so
 * each TEXT event can be routed to the matching setter, and both stop early when the code element
 * differs from ResultCodes.successCode. Parse errors and null-pointer failures are caught and
 * printed, and a fallback value is returned. parseAppList also stores the total element in
 * AppListManager for the given orientation.
 */
package com.dj.ad.parse;

import android.util.Log;
import android.util.Xml;

import com.dj.config.ResultCodes;
import com.dj.act.app.AppListManager;
import com.dj.bean.AppInfo;
import com.dj.util.IntParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppXmlParser {
	
	/**
	 * 解析 XML 中 data 节点表示的一个应用信息。
	 * 结果代码不正确或解析出错时返回 curAppInfo。
	 */
	public static AppInfo parseApp(String xml, AppInfo curAppInfo) {
		// Stays null until a data start tag; field text seen before it throws
		// NullPointerException, which is caught, and curAppInfo is returned.
		AppInfo item = null;
		try {
            StringReader reader = new StringReader(xml);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            int type = parser.getEventType();
            // END_TAG resets this to "", so whitespace text between elements matches no field.
            String name = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_DOCUMENT:

                    break;

                case XmlPullParser.START_TAG:
                    name = parser.getName();

                    if ("data".equalsIgnoreCase(name)) {
                    	// Reusing curAppInfo means fields missing from this response keep their
                    	// earlier values while present ones are overwritten.
                    	item = (null != curAppInfo) ? curAppInfo : new AppInfo();
                    } else if ("photos_arr".equalsIgnoreCase(name) && item.getImageUrls() != null) {
                    	item.getImageUrls().clear(); // the fetched screenshots replace the cached ones
                    }
                    break;
                case XmlPullParser.TEXT:
                	String text = parser.getText();
                	if ("code".equalsIgnoreCase(name)) {
                		// The text must equal String.valueOf(successCode) exactly apart from case,
                		// so surrounding whitespace counts as failure.
                		if (!String.valueOf(ResultCodes.successCode).equalsIgnoreCase(text))
                    		return curAppInfo;//解析结果代码不正确直接返回原值
                	} else if ("id".equalsIgnoreCase(name)) {
						item.setId(text);
					} else if ("channel_is_open".equalsIgnoreCase(name)) {
						// Anything other than "1" leaves the flag untouched, so a reused
						// curAppInfo keeps an earlier open flag.
						if (text.trim().equals("1"))
							item.markChannelOpen();
					} else if ("show_channel".equalsIgnoreCase(name)) {
						item.setShowChannel(text);
					} else if ("forbid_channel".equalsIgnoreCase(name)) {
						item.setForbidChannel(text);
					} else if ("type".equalsIgnoreCase(name)) {
						item.setType(IntParser.parseIntSafely(text));
					} else if ("title".equalsIgnoreCase(name)) {
						item.setName(text);
					} else if ("icon".equalsIgnoreCase(name)) {
						item.setIconUrl(text);
					} else if ("file".equalsIgnoreCase(name)) {
						item.setDownloadUrl(text);
					} else if ("package".equalsIgnoreCase(name)) {
						item.setPackageName(text);
					} else if ("is_show".equalsIgnoreCase(name)) {
						// Unlike channel_is_open, the text is not trimmed, so " 1" counts as
						// false.
						item.setShow(text.equals("1") ? true : false);
					} else if ("banner".equalsIgnoreCase(name)) {
						item.setBanner(text);
					} else if ("level".equalsIgnoreCase(name)) {
						item.setLevel(IntParser.parseIntSafely(text));
					} else if ("author".equalsIgnoreCase(name)) {
						item.setAuthor(text);
					} else if ("version".equalsIgnoreCase(name)) {
						item.setVersion(text);
					} else if ("introduce".equalsIgnoreCase(name)) {
						item.setIntroduce(text);
					} else if ("size".equalsIgnoreCase(name)) {
						item.setSize(text);
					} else if ("note".equalsIgnoreCase(name)) {
						item.setNote(text);
					} else if ("price".equalsIgnoreCase(name)) {
						item.setPrice(IntParser.parseIntSafely(text));
					} else if ("ctime".equalsIgnoreCase(name)) {
						item.setCtime(text);
					} else if("list".equalsIgnoreCase(name)) {
						// Screenshot URLs accumulate one per list element; the clear on photos_arr
						// keeps a reused object from collecting duplicates.
						item.addImageUrl(text);
					}
					break;
                case XmlPullParser.END_TAG:
                    name = "";
                    break;
                }
                type = parser.next();
            }// end while
            // Null when no data element appeared, even though curAppInfo was passed in.
            return item;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reached after any caught exception; setter calls already made on curAppInfo remain
        // applied.
        return curAppInfo;
	}

	public static ArrayList parseAppList(String xml, final int orientation) {
		// Never assigned, so the early code return and every error path return null.
		ArrayList list = null;
		
		try {
            StringReader reader = new StringReader(xml);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);

            int type = parser.getEventType();
            String name = null;
            // True inside photos_arr, so list elements nested there neither start nor finish an
            // app.
            boolean isPhoto = false;
            ArrayList appList = null;
            AppInfo app = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    if (!isPhoto && "list".equalsIgnoreCase(name)) {
                    	// A new AppInfo for each list element outside photos_arr.
                    	app = new AppInfo();
                    } else if ("photos_arr".equalsIgnoreCase(name)) {
                    	isPhoto = true;
                    }
                    break;
                case XmlPullParser.TEXT:
                	String text = parser.getText();
                	if ("code".equalsIgnoreCase(name)) {
                		if (!String.valueOf(ResultCodes.successCode).equalsIgnoreCase(text))
                    		return list;//解析结果代码不正确直接返回原值
                	} else if ("total".equalsIgnoreCase(name)) {
                		int total = IntParser.parseIntSafely(text);
                		// The result list exists only once total is seen; without it the first
                		// closing list tag throws NullPointerException and null is returned.
                		appList = new ArrayList();
                        AppListManager.getInstance().setLoadedCount(orientation, total);
                        Log.i(AppXmlParser.class.getSimpleName(), "<<<共计应用 ： " + total);
                	} else if ("id".equalsIgnoreCase(name)) {
						// Fewer fields than parseApp are read here: author, introduce, ctime and
						// screenshot URLs are skipped.
						app.setId(text);
					} else if ("channel_is_open".equalsIgnoreCase(name)) {
						if (text.trim().equals("1"))
							app.markChannelOpen();
					} else if ("show_channel".equalsIgnoreCase(name)) {
						app.setShowChannel(text);
					} else if ("forbid_channel".equalsIgnoreCase(name)) {
						app.setForbidChannel(text);
					} else if ("type".equalsIgnoreCase(name)) {
						app.setType(IntParser.parseIntSafely(text));
					} else if ("title".equalsIgnoreCase(name)) {
						app.setName(text);
					} else if ("icon".equalsIgnoreCase(name)) {
						app.setIconUrl(text);
					} else if ("file".equalsIgnoreCase(name)) {
						app.setDownloadUrl(text);
					} else if ("package".equalsIgnoreCase(name)) {
						app.setPackageName(text);
					} else if ("is_show".equalsIgnoreCase(name)) {
						app.setShow(text.equals("1") ? true : false);
					} else if ("banner".equalsIgnoreCase(name)) {
						app.setBanner(text);
					} else if ("level".equalsIgnoreCase(name)) {
						app.setLevel(IntParser.parseIntSafely(text));
					} else if ("price".equalsIgnoreCase(name)) {
						app.setPrice(IntParser.parseIntSafely(text));
					} else if ("size".equalsIgnoreCase(name)) {
						app.setSize(text);
					} else if ("version".equalsIgnoreCase(name)) {
						app.setVersion(text);
					} else if ("note".equalsIgnoreCase(name)) {
						app.setNote(text);
					}
                	break;
                case XmlPullParser.END_TAG:
                    // Unlike parseApp, the closing tag's name is read to detect the end of
                    // photos_arr and of each app.
                    name = parser.getName();
                    if ("photos_arr".equalsIgnoreCase(name)) {
                        isPhoto = false;
                    } else if (!isPhoto && "list".equalsIgnoreCase(name)) {
                    	Log.i(AppXmlParser.class.getSimpleName(), "<<<加入应用 ：" + app);
                    	// Adds the app built since the matching list start tag.
                    	appList.add(app);
                    }
                    name = "";
                    break;
                }
                type = parser.next();
            }
            // Null when no total element appeared.
            return appList;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
		return list;
	}

}
