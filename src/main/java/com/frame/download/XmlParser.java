/*
 * Drives an XmlPullParser over a UTF-8 stream and hands each start and end tag to the overridable
 * hooks onStartTag and onEndTag. While a hook runs, the parser sits on the current tag, so the
 * hook can inspect it with tagEquals, readText or readInt through the shared parser and eventType
 * fields. After each event the loop advances with next() until the document end.
 */
package com.frame.download;

import android.util.Xml;

import com.dj.util.IntParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser
{

    public XmlPullParser parser;
    public int eventType;

    public XmlParser()
    {
        parser = null;
        eventType = 0;
    }

    public void onStartTag()
        throws IOException, XmlPullParserException
    {
    }

    public final void parse(InputStream inputstream)
        throws IOException, XmlPullParserException
    {
        // A null stream does nothing: no parser is created and the fields keep their previous
        // values.
        if(inputstream == null)
        {
            return;
        }
        try
        {
        parser = Xml.newPullParser();
        parser.setInput(inputstream, "utf-8");
        eventType = parser.getEventType();
        // 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG event codes.
        while(eventType != 1) 
        {
            switch(eventType)
            {
            case 2:
                // If onStartTag calls readText or readInt, the parser is left on this element's
                // END_TAG, and the next() below moves past it, so onEndTag is not called for that
                // element.
                onStartTag();
                break;

            case 3:
                onEndTag();
                break;

            default:
                break;
            }
            try
            {
                eventType = parser.next();
            }
            catch(Exception exception)
            {
                // A failed step is passed on to the caller
                throw exception;
            }
        }
        }
        finally
        {
        // The stream is closed here whether or not the document end is reached.
        inputstream.close();
        }
    }

    /**
     * s must not be null; when the parser is not on a tag, getName gives null and the result is
     * false.
     */
    public final boolean tagEquals(String s)
    {
        return s.equals(parser.getName());
    }

    public void onEndTag()
    {
    }

    public final String readText()
        throws IOException, XmlPullParserException
    {
        return parser.nextText();
    }

    public final int readInt()
        throws IOException, XmlPullParserException
    {
        return IntParser.parseIntSafely(parser.nextText());
    }
}
