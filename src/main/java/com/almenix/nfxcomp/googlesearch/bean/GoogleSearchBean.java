/*
 * Holds the display settings for a search form, all as public fields except a private screen
 * position. The custom writeObject and readObject pair fixes the stream layout: a version short
 * followed by every field in one order. clone gives the editor a separate copy to change.
 */
package com.almenix.nfxcomp.googlesearch.bean;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class GoogleSearchBean
    implements Cloneable, Serializable
{

    /**
     * Writes version 1 and then each field in a fixed order; readObject reads them back in the
     * same order, so both methods must change together.
     */
    private void writeObject(ObjectOutputStream s)
        throws IOException
    {
        s.writeShort(1);
        s.writeObject(siteSearch);
        s.writeObject(logoUrl);
        s.writeObject(position);
        s.writeObject(logoAlignment);
        s.writeObject(backgroundColor);
        s.writeObject(googleLogoPath);
        s.writeObject(textColor);
        s.writeObject(linkColor);
        s.writeObject(visitedLinkColor);
        s.writeObject(alternateColor);
        s.writeObject(backgroundImage);
        s.writeObject(activeLinkColor);
        s.writeObject(importantTextColor);
        s.writeObject(faintTextColor);
        s.writeObject(target);
        // layout is written as an int between target and submitLabel, so moving it shifts
        // every later field.
        s.writeInt(layout);
        s.writeObject(submitLabel);
        s.writeObject(domain);
    }

    /**
     * No defaultReadObject call is made, so any field not read here keeps its Java default (null
     * or 0).
     */
    private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException
    {
        // A stream whose version short is below 1 stops here, leaving every field null and layout
        // 0.
        if(s.readShort() < 1)
            return;
        siteSearch = (String)s.readObject();
        logoUrl = (String)s.readObject();
        position = (Point)s.readObject();
        logoAlignment = (String)s.readObject();
        backgroundColor = (String)s.readObject();
        googleLogoPath = (String)s.readObject();
        textColor = (String)s.readObject();
        linkColor = (String)s.readObject();
        visitedLinkColor = (String)s.readObject();
        alternateColor = (String)s.readObject();
        backgroundImage = (String)s.readObject();
        activeLinkColor = (String)s.readObject();
        importantTextColor = (String)s.readObject();
        faintTextColor = (String)s.readObject();
        target = (String)s.readObject();
        layout = s.readInt();
        submitLabel = (String)s.readObject();
        domain = (String)s.readObject();
    }

    /**
     * Object.clone copies fields shallowly: the strings are immutable, but both copies share the
     * same Point in position.
     */
    public final Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // Unreachable while the class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Fixed so that streams written earlier still match this class during deserialization.
     */
    public static final long serialVersionUID = -1346488725499829855L;
    public String domain;
    public String googleLogoPath;
    public String logoUrl;
    public String logoAlignment;
    public String backgroundColor;
    public String textColor;
    public String linkColor;
    public String visitedLinkColor;
    public String alternateColor;
    public String backgroundImage;
    public String activeLinkColor;
    public String importantTextColor;
    public String faintTextColor;
    public String siteSearch;
    public String target;
    public String submitLabel;
    private Point position;
    public int layout;
}
