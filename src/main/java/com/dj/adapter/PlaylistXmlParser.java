/*
 * Collects flat XML entries into a list of string maps as the pull parser reports start tags. A
 * "list" tag begins a new map, and each known field tag stores its text under a key. The entry is
 * appended to items when its closing field arrives.
 */
package com.dj.adapter;

import com.frame.download.XmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class PlaylistXmlParser extends XmlParser
{
  Map currentItem;
  public List items = new ArrayList();

  @Override
  public final void onStartTag()
    throws IOException, XmlPullParserException
  {
    super.onStartTag();
    // Each entry must open with a "list" tag; a field tag read before the first one would find
    // currentItem null.
    if (super.tagEquals("list"))
      this.currentItem = new HashMap();
    else if (super.tagEquals("id"))
      this.currentItem.put("id", super.readText());
    else if (super.tagEquals("icon"))
      this.currentItem.put("icon", super.readText());
    else if (super.tagEquals("file"))
      this.currentItem.put("file", super.readText());
    else if (super.tagEquals("package"))
      this.currentItem.put("package", super.readText());
    else if (super.tagEquals("note"))
      this.currentItem.put("note", super.readText());
    else if (super.tagEquals("ts_title"))
      this.currentItem.put("title", super.readText());
    else if (super.tagEquals("ts_isopen"))
    {
      // "ts_isopen" closes an entry
      this.currentItem.put("isopen", super.readText());
      // An entry that never reaches this tag is left out of items.
      this.items.add(this.currentItem);
    }
  }
}
