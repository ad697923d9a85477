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
     * Writes a version short, then each field in a fixed order. readObject must read the same
     * types in the same order, so adding, removing or moving a field here needs the same change
     * there.
     */
    private void writeObject(ObjectOutputStream s)
        throws IOException
    {
        s.writeShort(1);
        s.writeObject(siteSearch);
        s.writeObject(linkColor);
        s.writeObject(position);
        s.writeObject(hoverColor);
        s.writeObject(backgroundColor);
        s.writeObject(searchPath);
        s.writeObject(title);
        s.writeObject(visitedLinkColor);
        s.writeObject(visitedColor);
        s.writeObject(alternateColor);
        s.writeObject(backgroundImage);
        s.writeObject(activeLinkColor);
        s.writeObject(imageUrl);
        s.writeObject(fontName);
        s.writeObject(searchLabel);
        // layout is written as an int between searchLabel and submitLabel, so moving it shifts
        // every later field.
        s.writeInt(layout);
        s.writeObject(submitLabel);
        s.writeObject(domain);
    }

    private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException
    {
        short version;
        // A stream whose version is below 1 has no fields read, which leaves every field null or
        // 0.
        if((version = s.readShort()) < 1)
            return;
        siteSearch = (String)s.readObject();
        linkColor = (String)s.readObject();
        position = (Point)s.readObject();
        hoverColor = (String)s.readObject();
        backgroundColor = (String)s.readObject();
        searchPath = (String)s.readObject();
        title = (String)s.readObject();
        visitedLinkColor = (String)s.readObject();
        visitedColor = (String)s.readObject();
        alternateColor = (String)s.readObject();
        backgroundImage = (String)s.readObject();
        activeLinkColor = (String)s.readObject();
        imageUrl = (String)s.readObject();
        fontName = (String)s.readObject();
        searchLabel = (String)s.readObject();
        layout = s.readInt();
        submitLabel = (String)s.readObject();
        domain = (String)s.readObject();
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the String and Point instances with
     * this bean.
     */
    public final Object clone()
    {
        try
        {
            return super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            // Cannot be reached, because this class implements Cloneable.
            throw new InternalError();
        }
    }

    public static final long serialVersionUID = -1346488725499829855L;
    public String domain;
    public String searchPath;
    public String linkColor;
    public String hoverColor;
    public String backgroundColor;
    public String title;
    public String visitedLinkColor;
    public String visitedColor;
    public String alternateColor;
    public String backgroundImage;
    public String activeLinkColor;
    public String imageUrl;
    public String fontName;
    public String siteSearch;
    public String searchLabel;
    public String submitLabel;
    private Point position;
    public int layout;
}
