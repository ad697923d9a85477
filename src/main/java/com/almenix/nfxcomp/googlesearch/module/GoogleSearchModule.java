/*
 * Turns a GoogleSearchBean's settings into an HTML search form when the host publishes a page, and
 * lets the user edit those settings in a dialog. onPublish chooses a template from the message
 * bundle by bean.layout and fills it through ScriptFormatter. It then sets HTML to surround the
 * host's own output. editProperties edits a clone and swaps it in only on confirmation.
 * Serialization stores a version short and the bean, while the bundle is loaded lazily by
 * getStrings.
 */
package com.almenix.nfxcomp.googlesearch.module;

import com.almenix.nfc.api.DAssetManager;
import com.almenix.nfxcomp.googlesearch.bean.GoogleSearchBean;

import googlesearch.BeanLoader;
import googlesearch.IconResolver;
import googlesearch.MessageBundle;
import googlesearch.NfxModule;
import googlesearch.ScriptFormatter;
import googlesearch.SearchBeanDialog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;

public class GoogleSearchModule extends NfxModule
{

    /**
     * The superclass runs first; afterwards the generated form replaces the HTML before and after
     * this module's output.
     */
    public final void onPublish(DAssetManager mgr, int pass)
    {
        super.onPublish(mgr, pass);
        String domain = bean.domain;
        String googleLogoUrl = "http://" + domain + bean.googleLogoPath;
        // A layout other than 0, 1 or 2 leaves html null, and the appended text then reads "-->
        // null".
        String html = null;
        switch(bean.layout)
        {
        case 0:
            // The array order must match the placeholder order in the bundle's template: logo URL,
            // target, submit label, domain.
            html = ScriptFormatter.format(getStrings().getString("script.googlefreewebsearch"), new Object[] {
                googleLogoUrl, bean.target, bean.submitLabel, domain
            });
            break;

        case 1:
            // Layout 1 passes the safe search logo as the first argument instead of googleLogoUrl.
            html = ScriptFormatter.format(getStrings().getString("script.googlefreesafewebsearch"), new Object[] {
                "http://" + domain + "/logos/Google_Safe.gif", bean.target, bean.submitLabel, domain
            });
            break;

        case 2:
            // Builds a "KEY:value;" list and skips null or empty values. For example,
            // alternateColor "#fff" and textColor "#000" give "GALT:#fff;T:#000;".
            StringBuffer sb = new StringBuffer();
            if(!isBlank(bean.alternateColor))
                sb.append("GALT:").append(bean.alternateColor).append(";");
            if(!isBlank(bean.visitedLinkColor))
                sb.append("VLC:").append(bean.visitedLinkColor).append(";");
            if(!isBlank(bean.logoAlignment))
                sb.append("AH:").append(bean.logoAlignment).append(";");
            if(!isBlank(bean.backgroundColor))
                sb.append("BGC:").append(bean.backgroundColor).append(";");
            if(!isBlank(bean.linkColor))
                sb.append("LC:").append(bean.linkColor).append(";");
            if(!isBlank(bean.faintTextColor))
                sb.append("GFNT:").append(bean.faintTextColor).append(";");
            if(!isBlank(bean.logoUrl))
                sb.append("L:").append(bean.logoUrl).append(";");
            if(!isBlank(bean.activeLinkColor))
                sb.append("ALC:").append(bean.activeLinkColor).append(";");
            if(!isBlank(bean.backgroundImage))
                sb.append("BIMG:").append(bean.backgroundImage).append(";");
            if(!isBlank(bean.textColor))
                sb.append("T:").append(bean.textColor).append(";");
            if(!isBlank(bean.importantTextColor))
                sb.append("GIMP:").append(bean.importantTextColor).append(";");
            StringBuffer radioStringBuffer = new StringBuffer();
            // siteSearch must be non-null here. "a.com;b.org" yields two radio inputs, one per
            // semicolon-separated site, each carrying the checked attribute.
            java.util.StringTokenizer st = new java.util.StringTokenizer(bean.siteSearch, ";");
            while(st.hasMoreTokens()) 
            {
                String token = st.nextToken();
                radioStringBuffer.append("<input type=radio name=sitesearch value=\"").append(token).append("\" checked>").append(token);
            }

            // Seven arguments, in template order: logo URL, the KEY:value list, the raw siteSearch
            // string, the radio inputs, target, submit label, domain.
            html = ScriptFormatter.format(getStrings().getString("script.googlefreewebsearchwithsitesearch"), new Object[] {
                googleLogoUrl, sb.toString(), bean.siteSearch, radioStringBuffer.toString(), bean.target, bean.submitLabel, domain
            });
            break;
        }
        // The generated IMG tag ends up inside an HTML comment, so only the search form is shown
        setHtmlBefore("<!-- Comment out Fusion's HTML IMG tag");
        setHtmlAfter(new StringBuffer().append("--> ").append(html).toString());
    }

    /**
     * Treats null and "" alike; whitespace-only strings count as not blank.
     */
    public final boolean isBlank(String str)
    {
        return str == null || str.length() == 0;
    }

    public final String getIconUrl()
    {
        // Looks up the icon key in the bundle and resolves it against the module's code base.
        return IconResolver.resolve("GOOGLESEARCHMODULE.PAGE.ICON", getNFXCodeBase(), getStrings());
    }

    public final String getInspectorName()
    {
        return getStrings().getString("LABEL.GOOGLESEARCHMODULE.INSPECTOR.NAME");
    }

    public final String getHelpUrl()
    {
        return null;
    }

    /**
     * The dialog edits a clone, so a cancelled dialog leaves bean untouched; any result other than
     * -1 adopts the edited copy.
     */
    public final boolean editProperties()
    {
        GoogleSearchBean clonebean = (GoogleSearchBean)bean.clone();
        // A fresh JFrame serves as the dialog's parent.
        SearchBeanDialog dlg = new SearchBeanDialog(new JFrame(), getInspectorName(), clonebean, getNFXCodeBase());
        if(dlg.showModal() != -1)
        {
            bean = clonebean;
            return true;
        } else
        {
            return false;
        }
    }

    public final void onEdit()
    {
    }

    public final void onUpdate(DAssetManager mgr, int pass)
    {
    }

    /**
     * Only the version short and the bean are written; the message bundle is rebuilt by getStrings
     * after loading.
     */
    private void writeObject(ObjectOutputStream s)
        throws IOException
    {
        s.writeShort(1);
        s.writeObject(bean);
    }

    private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException
    {
        // A version below 1 skips the bean, leaving it null.
        if(s.readShort() < 1)
            return;
        bean = (GoogleSearchBean)s.readObject();
    }

    /**
     * Creates the bundle on first use and reuses it afterwards.
     */
    public final MessageBundle getStrings()
    {
        if(strings == null)
            strings = new MessageBundle("com.almenix.nfxcomp.googlesearch.GoogleSearch");
        return strings;
    }

    public final String onInstall(DAssetManager mgr, String name)
    {
        super.onInstall(mgr, name);
        return "NOF Google Search";
    }

    /**
     * getStrings runs before bean exists, because BeanLoader builds the default settings from the
     * bundle.
     */
    public GoogleSearchModule()
    {
        super(null);
        setName("NOF Google Search");
        bean = BeanLoader.createDefaultBean(getStrings());
    }

    public static final long serialVersionUID = 2130405761724468495L;
    /**
     * Replaced as a whole by editProperties and by readObject.
     */
    private GoogleSearchBean bean;
}
