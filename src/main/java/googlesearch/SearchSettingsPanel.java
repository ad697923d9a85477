/*
 * Edits a GoogleSearchBean through a form. applyBean copies the bean's fields into the controls
 * via the setters and keeps the bean; writeBean copies the controls back into that same bean, so
 * applyBean must run first. initComponents builds four titled groups. In them, the solution combo
 * decides which groups and rows are visible, the country combo fills the domain field, and every
 * colour button opens one shared ColorChooserDialog through its own ColorPickAction. Options
 * loaded from the message bundle are shown by label but stored by value, with findOption
 * converting in either direction.
 */
package googlesearch;

import com.almenix.nfxcomp.googlesearch.bean.GoogleSearchBean;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel allowing the user to enter and change google search bean paramenters.
 */
public final class SearchSettingsPanel extends JPanel
{
   /**
    * Owner window. ColorChooserDialog reads it through getDialog to parent and centre itself.
    */
   private JDialog               dialog;
   /**
    * One chooser shared by all nine colour buttons; ColorPickAction reaches it through
    * getColorChooser.
    */
   private ColorChooserDialog    colorChooser;

   private JLabel                solutionLabel;
   private JComboBox             solutionCombo;
   private JLabel                separateDomainsLabel;
   private JLabel                domainsLabel;
   private JTextField            domainsField;
   private JLabel                logoUrlLabel;
   private JTextField            logoUrlField;
   /**
    * OptionItem entries from the bundle. Their labels fill logoAlignCombo, and their values are
    * what the bean stores. This is null when the bundle yields no pairs.
    */
   private Vector                logoAlignOptions;
   private JLabel                logoAlignLabel;
   private JComboBox             logoAlignCombo;
   /**
    * OptionItem entries backing googleBkColorCombo, used the same way as logoAlignOptions and also
    * possibly null.
    */
   private Vector                bkColorOptions;
   private JLabel                googleBkColorLabel;
   private JComboBox             googleBkColorCombo;
   private JLabel                bkColorLabel;
   private JTextField            bkColorField;
   private ColorButton           bkColorButton;
   private JLabel                textColorLabel;
   private JTextField            textColorField;
   private ColorButton           textColorButton;
   private JLabel                linkColorLabel;
   private JTextField            linkColorField;
   private ColorButton           linkColorButton;
   private JLabel                vLinkColorLabel;
   private JTextField            vLinkColorField;
   private ColorButton           vLinkColorButton;
   private JLabel                aLinkColorLabel;
   private JTextField            aLinkColorField;
   private ColorButton           aLinkColorButton;
   private JLabel                bkUrlColorLabel;
   private JTextField            bkUrlColorField;
   private ColorButton           bkUrlColorButton;
   private JLabel                aTextColorLabel;
   private JTextField            aTextColorField;
   private ColorButton           aTextColorButton;
   private JLabel                iTextColorLabel;
   private JTextField            iTextColorField;
   private ColorButton           iTextColorButton;
   private JLabel                fTextColorLabel;
   private JTextField            fTextColorField;
   private ColorButton           fTextColorButton;
   private JLabel                targetLabel;
   private JComboBox             targetCombo;
   private JLabel                searchButtonLabel;
   private JTextField            searchButtonField;
   private String[]              countryCodes;
   private JComboBox             countryCombo;
   /**
    * Full search domain. updateDomain overwrites it from the country combo, and getDomain returns
    * whatever text it holds, including hand-typed text.
    */
   private JTextField            domainField;
   private JLabel                domainsSelectLabel;

   /** The google search bean being programmed. */
   private GoogleSearchBean      bean;


   /**
    * Constructs a <code>SearchSettingsPanel</code>.
    *
    * @param dialog  the dialog using this panel.
    */
   public SearchSettingsPanel(JDialog dialog)
   {
      // Must be assigned before the next line, since building the ColorChooserDialog calls
      // getDialog(this) to find its owner and position.
      this.dialog = dialog;
      colorChooser = new ColorChooserDialog(this);
      initComponents();
   }


   /** Applies a google search bean to this panel's components. */
   public final void applyBean(GoogleSearchBean bean)
   {
      // Kept so that a later writeBean writes into this same object.
      this.bean = bean;

      setDomain(bean.domain);
      // bean.layout is used directly as the combo index; JComboBox.setSelectedIndex throws
      // IllegalArgumentException for values below -1 or at or beyond the entry count.
      setSolutionIndex(bean.layout);
      // Only "_top" and "_blank" change the selection; see setTarget.
      setTarget(bean.target);
      setDomains(bean.siteSearch);
      setLogoUrl(bean.logoUrl);
      // The bean holds the stored value; findOption with false turns it into the label shown in
      // the combo and returns unknown values unchanged.
      setLogoAlignment(findOption(logoAlignOptions, bean.logoAlignment, false));
      setGoogleBkColor(findOption(bkColorOptions, bean.googleLogoPath, false));
      // Each colour setter also repaints its swatch button from the parsed hex text.
      setBkColor(bean.backgroundColor);
      setTextColor(bean.textColor);
      setLinkColor(bean.linkColor);
      setVLinkColor(bean.visitedLinkColor);
      setALinkColor(bean.alternateColor);
      setBkUrlColor(bean.backgroundImage);
      setATextColor(bean.activeLinkColor);
      setITextColor(bean.importantTextColor);
      setFTextColor(bean.faintTextColor);
      setSearchButtonText(bean.submitLabel);
   }


   /** Writes settings from this panel's components to the google search bean. */
   public final boolean writeBean()
   {
      // Dereferences bean for every field, so applyBean must have been called earlier or a
      // NullPointerException results.
      bean.domain = getDomain();
      bean.layout = getSolutionIndex();
      bean.target = getTarget();
      bean.siteSearch = getDomains();
      bean.logoUrl = getLogoUrl();
      // true maps the displayed label back to the stored value; text matching no option is written
      // as is.
      bean.logoAlignment = findOption(logoAlignOptions, getLogoAlignment(), true);
      bean.googleLogoPath = findOption(bkColorOptions, getGoogleBkColor(), true);
      bean.backgroundColor = getBkColor();
      bean.textColor = getTextColor();
      bean.linkColor = getLinkColor();
      bean.visitedLinkColor = getVLinkColor();
      bean.alternateColor = getALinkColor();
      bean.backgroundImage = getBkUrlColor();
      bean.activeLinkColor = getATextColor();
      bean.importantTextColor = getITextColor();
      bean.faintTextColor = getFTextColor();
      bean.submitLabel = getSearchButtonText();

      // Returns true unconditionally; no field is checked here.
      return true;
   }


   /** Gets the domains text in the Site Search Domains text field. */
   public final String getDomains()
   {
      return domainsField.getText();
   }

   /** Sets the domains text in the Site Search Domains text field. */
   public final void setDomains(String value)
   {
      domainsField.setText(value);
   }

   /** Gets the url of logo text in the Logo URL text field. */
   public final String getLogoUrl()
   {
      return logoUrlField.getText();
   }

   /** Sets the url of logo text in the Logo URL text field. */
   public final void setLogoUrl(String value)
   {
      logoUrlField.setText(value);
   }

   /** Gets the logo alignment. */
   public final String getLogoAlignment()
   {
      // The cast holds because initComponents filled this combo with String labels only.
      return (String)logoAlignCombo.getSelectedItem();
   }

   /** Sets the logo alignment. */
   public final void setLogoAlignment(String value)
   {
      logoAlignCombo.setSelectedItem(value);
   }

   /** Gets the hex value of background color as a string. */
   public final String getBkColor()
   {
      return bkColorField.getText();
   }

   /** Sets the hex value of background color as a string. */
   public final void setBkColor(String value)
   {
      // The field receives the text exactly as given, while the button receives the colour parsed
      // from it.
      bkColorField.setText(value);
      bkColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the google background color as a string. */
   public final String getGoogleBkColor()
   {
      return (String)googleBkColorCombo.getSelectedItem();
   }

   /** Sets the google background color as a string. */
   public final void setGoogleBkColor(String value)
   {
      googleBkColorCombo.setSelectedItem(value);
   }

   /** Gets the hex value of text color as a string. */
   public final String getTextColor()
   {
      return textColorField.getText();
   }

   /** Sets the hex value of text color as a string. */
   public final void setTextColor(String value)
   {
      textColorField.setText(value);
      textColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of link color as a string. */
   public final String getLinkColor()
   {
      return linkColorField.getText();
   }

   /** Sets the hex value of link color as a string. */
   public final void setLinkColor(String value)
   {
      linkColorField.setText(value);
      linkColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of visited link color as a string. */
   public final String getVLinkColor()
   {
      return vLinkColorField.getText();
   }

   /** Sets the hex value of visited link color as a string. */
   public final void setVLinkColor(String value)
   {
      vLinkColorField.setText(value);
      vLinkColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of alternate link color as a string. */
   public final String getALinkColor()
   {
      return aLinkColorField.getText();
   }

   /** Sets the hex value of alternate link color as a string. */
   public final void setALinkColor(String value)
   {
      aLinkColorField.setText(value);
      aLinkColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of background URL color as a string. */
   public final String getBkUrlColor()
   {
      return bkUrlColorField.getText();
   }

   /** Sets the hex value of background URL color as a string. */
   public final void setBkUrlColor(String value)
   {
      bkUrlColorField.setText(value);
      bkUrlColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of active text color as a string. */
   public final String getATextColor()
   {
      return aTextColorField.getText();
   }

   /** Sets the hex value of active text color as a string. */
   public final void setATextColor(String value)
   {
      aTextColorField.setText(value);
      aTextColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of important text color as a string. */
   public final String getITextColor()
   {
      return iTextColorField.getText();
   }

   /** Sets the hex value of important text color as a string. */
   public final void setITextColor(String value)
   {
      iTextColorField.setText(value);
      iTextColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the hex value of faint text color as a string. */
   public final String getFTextColor()
   {
      return fTextColorField.getText();
   }

   /** Sets the hex value of faint text color as a string. */
   public final void setFTextColor(String value)
   {
      fTextColorField.setText(value);
      fTextColorButton.setColor(ColorButton.parseHexColor(value));
   }

   /** Gets the solution combo index. */
   public final int getSolutionIndex()
   {
      // Returns -1 when nothing is selected; index 2 is the initial choice made in initComponents.
      return solutionCombo.getSelectedIndex();
   }

   /** Sets the solution combo index. */
   public final void setSolutionIndex(int value)
   {
      solutionCombo.setSelectedIndex(value);
   }

   /** Gets the target. */
   public final String getTarget()
   {
      // Maps the localized label back to a fixed target keyword, ignoring case.
      String item = (String) targetCombo.getSelectedItem();
      if(Messages.bundle.getString("label.googlesearchsettingspanel.target._top").equalsIgnoreCase(item)) return "_top";
      if(Messages.bundle.getString("label.googlesearchsettingspanel.target._blank").equalsIgnoreCase(item)) return "_blank";
      // Reached for any other label and for no selection, since equalsIgnoreCase(null) is false.
      return "";
   }

   /** Sets the target. */
   public final void setTarget(String target)
   {
      // Indices 0 and 1 follow the order of targetOptions in initComponents; any other value,
      // including null or "", leaves the current selection untouched.
      if("_top".equalsIgnoreCase(target)) targetCombo.setSelectedIndex(0);
      else if("_blank".equalsIgnoreCase(target)) targetCombo.setSelectedIndex(1);
   }

   /** Gets the search button text. */
   public final String getSearchButtonText()
   {
      return searchButtonField.getText();
   }

   /** Sets the search button text. */
   public final void setSearchButtonText(String value)
   {
      searchButtonField.setText(value);
   }

   /** Gets the domain field text. */
   public final String getDomain()
   {
      return domainField.getText();
   }

   /** Sets the domain text. */
   public final void setDomain(String value)
   {
      int ind = 0;
      for(ind = 0; ind < countryCodes.length; ++ind)
      {
         String domain = "www.google." + countryCodes[ind];
         if(domain.equals(value)) break;
      }
      // No match clears the combo selection (-1) and keeps the raw text in domainField, so a
      // custom domain is shown unchanged.
      if(ind == countryCodes.length)
      {
         ind = -1;
         domainField.setText(value);
      }
      countryCombo.setSelectedIndex(ind);
      // For a matched index this rewrites domainField from countryCodes; for -1, updateDomain does
      // nothing and the text written above remains.
      updateDomain();
   }

   /**
    * Creates this panel's components and binds them to their actions.
    */
   public final void initComponents()
   {
      // Create controls.
      solutionLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.select"));
      // One semicolon-separated bundle string supplies the entries; their order defines indices 1
      // and 2, which the visibility listener below tests.
      solutionCombo = new JComboBox(Messages.bundle.getString("options.googlesearchsettingspanel.solutions").split(";"));

      domainsSelectLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.domainsselect"));
      domainField = createTextField();
      // The names and codes come from two separate bundle strings and must have the same number of
      // entries, because updateDomain indexes countryCodes with the combo's index.
      String[] domains = Messages.bundle.getString("label.googlesearchsettingspanel.countries").split(";");
		countryCodes = Messages.bundle.getString("label.googlesearchsettingspanel.countriesExt").split(";");
      countryCombo = new JComboBox(domains);

      separateDomainsLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.separatedomains"));
      domainsLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.domains"));
      domainsField = createTextField();
      logoUrlLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.logourl"));
      logoUrlField = createTextField();
      logoAlignLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.logoalignment"));
      // getPairs may return null; len then becomes 0 and an empty combo is created instead.
      logoAlignOptions = Messages.bundle.getPairs("options.googlesearchsettingspanel.logoalignment", ";");
      int len = logoAlignOptions != null ? logoAlignOptions.size() : 0;
      if(len > 0)
      {
         String[] labels = new String[len];
         // Only labels go into the combo; the matching values stay in logoAlignOptions for
         // findOption.
         for(int cnt = 0; cnt < len; ++cnt) labels[cnt] = ((OptionItem)logoAlignOptions.elementAt(cnt)).label;
         logoAlignCombo = new JComboBox(labels);
      }
      else
      {
         logoAlignCombo = new JComboBox();
      }
      googleBkColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.googlebkcolor"));
      bkColorOptions = Messages.bundle.getPairs("options.googlesearchsettingspanel.googlebkcolor", ";");
      // len is reused for the second option list and follows the same null-to-zero rule.
      len = bkColorOptions != null ? bkColorOptions.size() : 0;
      if(len > 0)
      {
         String[] labels = new String[len];
         for(int cnt = 0; cnt < len; ++cnt) labels[cnt] = ((OptionItem)bkColorOptions.elementAt(cnt)).label;
         googleBkColorCombo = new JComboBox(labels);
      }
      else
      {
         googleBkColorCombo = new JComboBox();
      }
      bkColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.bkcolor"));
      bkColorField = createTextField();
      bkColorButton = createColorButton();
      textColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.textcolor"));
      textColorField = createTextField();
      textColorButton = createColorButton();
      linkColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.linkcolor"));
      linkColorField = createTextField();
      linkColorButton = createColorButton();
      vLinkColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.vlinkcolor"));
      vLinkColorField = createTextField();
      vLinkColorButton = createColorButton();
      aLinkColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.alinkcolor"));
      aLinkColorField = createTextField();
      aLinkColorButton = createColorButton();
      bkUrlColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.bkurlcolor"));
      bkUrlColorField = createTextField();
      bkUrlColorButton = createColorButton();
      aTextColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.atextcolor"));
      aTextColorField = createTextField();
      aTextColorButton = createColorButton();
      iTextColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.itextcolor"));
      iTextColorField = createTextField();
      iTextColorButton = createColorButton();
      fTextColorLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.ftextcolor"));
      fTextColorField = createTextField();
      fTextColorButton = createColorButton();
      targetLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.target"));
      // This order fixes index 0 as "_top" and index 1 as "_blank", which setTarget and getTarget
      // rely on.
      String[] targetOptions = new String[]
         {
            Messages.bundle.getString("label.googlesearchsettingspanel.target._top"),
            Messages.bundle.getString("label.googlesearchsettingspanel.target._blank")
            };
      targetCombo = new JComboBox(targetOptions);
      searchButtonLabel = new JLabel(Messages.bundle.getString("label.googlesearchsettingspanel.searchbutton"));
      searchButtonField = createTextField();

      // Layout controls.
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.SOUTH;
      c.fill = GridBagConstraints.BOTH;
      c.insets = new Insets(2, 2, 2, 2);

      final JPanel businessPanel = new JPanel();
      businessPanel.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(Messages.bundle.getString("label.googlesearchsettingspanel.businesssolutions")),
            BorderFactory.createEmptyBorder(1, 5, 1, 5)));
      businessPanel.setLayout(new GridBagLayout());
      c.gridx = 0;
      c.gridy = 0;
      businessPanel.add(solutionLabel, c);
      c.gridx = 1;
      c.gridy = 0;
      businessPanel.add(solutionCombo, c);
      c.gridx = 0;
      c.gridy = 1;
      businessPanel.add(domainsSelectLabel, c);
      c.gridx = 1;
      c.gridy = 1;
      businessPanel.add(countryCombo, c);
      c.gridx = 2;
      c.gridy = 1;
      businessPanel.add(domainField, c);

      final JPanel siteSearchPanel = new JPanel();
      siteSearchPanel.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(Messages.bundle.getString("label.googlesearchsettingspanel.sitesearchoption")),
            BorderFactory.createEmptyBorder(1, 5, 1, 5)));
      siteSearchPanel.setLayout(new GridBagLayout());
      // Starts at column 1 so the hint label sits above the domains field in row 1.
      c.gridx = 1;
      c.gridy = 0;
      siteSearchPanel.add(separateDomainsLabel, c);
      c.gridx = 0;
      c.gridy = 1;
      siteSearchPanel.add(domainsLabel, c);
      c.gridx = 1;
      c.gridy = 1;
      siteSearchPanel.add(domainsField, c);

      JPanel searchWindowPanel = new JPanel();
      searchWindowPanel.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(Messages.bundle.getString("label.googlesearchsettingspanel.searchwindow")),
            BorderFactory.createEmptyBorder(1, 5, 1, 5)));
      searchWindowPanel.setLayout(new GridBagLayout());
      c.gridx = 0;
      c.gridy = 0;
      searchWindowPanel.add(targetLabel, c);
      c.gridx = 1;
      c.gridy = 0;
      searchWindowPanel.add(targetCombo, c);
      c.gridx = 0;
      c.gridy = 1;
      searchWindowPanel.add(searchButtonLabel, c);
      c.gridx = 1;
      c.gridy = 1;
      searchWindowPanel.add(searchButtonField, c);

      final JPanel optionalPanel = new JPanel();
      optionalPanel.setBorder(
         BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(Messages.bundle.getString("label.googlesearchsettingspanel.optionalcust")),
            BorderFactory.createEmptyBorder(1, 5, 1, 5)));
      optionalPanel.setLayout(new GridBagLayout());
      // Rows 3 to 11 each hold a label, a hex field and its colour button in columns 0 to 2.
      c.gridx = 0;
      c.gridy = 0;
      optionalPanel.add(logoUrlLabel, c);
      c.gridx = 1;
      c.gridy = 0;
      optionalPanel.add(logoUrlField, c);
      c.gridx = 0;
      c.gridy = 1;
      optionalPanel.add(logoAlignLabel, c);
      c.gridx = 1;
      c.gridy = 1;
      optionalPanel.add(logoAlignCombo, c);
      c.gridx = 0;
      c.gridy = 2;
      optionalPanel.add(googleBkColorLabel, c);
      c.gridx = 1;
      c.gridy = 2;
      optionalPanel.add(googleBkColorCombo, c);
      c.gridx = 0;
      c.gridy = 3;
      optionalPanel.add(bkColorLabel, c);
      c.gridx = 1;
      c.gridy = 3;
      optionalPanel.add(bkColorField, c);
      c.gridx = 2;
      c.gridy = 3;
      optionalPanel.add(bkColorButton, c);
      c.gridx = 0;
      c.gridy = 4;
      optionalPanel.add(textColorLabel, c);
      c.gridx = 1;
      c.gridy = 4;
      optionalPanel.add(textColorField, c);
      c.gridx = 2;
      c.gridy = 4;
      optionalPanel.add(textColorButton, c);
      c.gridx = 0;
      c.gridy = 5;
      optionalPanel.add(linkColorLabel, c);
      c.gridx = 1;
      c.gridy = 5;
      optionalPanel.add(linkColorField, c);
      c.gridx = 2;
      c.gridy = 5;
      optionalPanel.add(linkColorButton, c);
      c.gridx = 0;
      c.gridy = 6;
      optionalPanel.add(vLinkColorLabel, c);
      c.gridx = 1;
      c.gridy = 6;
      optionalPanel.add(vLinkColorField, c);
      c.gridx = 2;
      c.gridy = 6;
      optionalPanel.add(vLinkColorButton, c);
      c.gridx = 0;
      c.gridy = 7;
      optionalPanel.add(aLinkColorLabel, c);
      c.gridx = 1;
      c.gridy = 7;
      optionalPanel.add(aLinkColorField, c);
      c.gridx = 2;
      c.gridy = 7;
      optionalPanel.add(aLinkColorButton, c);
      c.gridx = 0;
      c.gridy = 8;
      optionalPanel.add(bkUrlColorLabel, c);
      c.gridx = 1;
      c.gridy = 8;
      optionalPanel.add(bkUrlColorField, c);
      c.gridx = 2;
      c.gridy = 8;
      optionalPanel.add(bkUrlColorButton, c);
      c.gridx = 0;
      c.gridy = 9;
      optionalPanel.add(aTextColorLabel, c);
      c.gridx = 1;
      c.gridy = 9;
      optionalPanel.add(aTextColorField, c);
      c.gridx = 2;
      c.gridy = 9;
      optionalPanel.add(aTextColorButton, c);
      c.gridx = 0;
      c.gridy = 10;
      optionalPanel.add(iTextColorLabel, c);
      c.gridx = 1;
      c.gridy = 10;
      optionalPanel.add(iTextColorField, c);
      c.gridx = 2;
      c.gridy = 10;
      optionalPanel.add(iTextColorButton, c);
      c.gridx = 0;
      c.gridy = 11;
      optionalPanel.add(fTextColorLabel, c);
      c.gridx = 1;
      c.gridy = 11;
      optionalPanel.add(fTextColorField, c);
      c.gridx = 2;
      c.gridy = 11;
      optionalPanel.add(fTextColorButton, c);

      // The anchor and weights set from here on are kept by c for each following add; weighty 1.0
      // carries over to the last three groups.
      this.setLayout(new GridBagLayout());
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.FIRST_LINE_START;
      c.weightx = 1.0;
      c.weighty = 0.3;
      this.add(businessPanel, c);
      c.gridx = 0;
      c.gridy = 1;
      c.anchor =  GridBagConstraints.LINE_START;
      c.weighty = 1.0;
      this.add(siteSearchPanel, c);
      c.gridx = 0;
      c.gridy = 2;
      this.add(optionalPanel, c);
      c.gridx = 0;
      c.gridy = 3;
      this.add(searchWindowPanel, c);

      // Index 2 shows the site-search group and all advanced rows. Index 1 hides the whole
      // optional group. Any other index shows the optional group but hides its advanced rows,
      // leaving only the Google background combo row visible.
      solutionCombo.addItemListener(new ItemListener()
         {
            public void itemStateChanged(ItemEvent e)
            {
               siteSearchPanel.setVisible(solutionCombo.getSelectedIndex() == 2);
               optionalPanel.setVisible(solutionCombo.getSelectedIndex() != 1);
					setOptionsVisible(solutionCombo.getSelectedIndex() == 2);
            }
         });
      // Set after the listener is registered so the initial visibility is applied; the solutions
      // string needs at least three entries or this throws.
      solutionCombo.setSelectedIndex(2);

      countryCombo.addItemListener(new ItemListener()
         {
            public void itemStateChanged(ItemEvent e)
            {
					updateDomain();
            }
         });
      countryCombo.setSelectedIndex(0);

      // Each button gets its own action bound to its field and button; all of them open the same
      // chooser.
      bkColorButton.addActionListener(new ColorPickAction(this, bkColorField, bkColorButton));

      textColorButton.addActionListener(new ColorPickAction(this, textColorField, textColorButton));

      linkColorButton.addActionListener(new ColorPickAction(this, linkColorField, linkColorButton));

      vLinkColorButton.addActionListener(new ColorPickAction(this, vLinkColorField, vLinkColorButton));

      aLinkColorButton.addActionListener(new ColorPickAction(this, aLinkColorField, aLinkColorButton));

      bkUrlColorButton.addActionListener(new ColorPickAction(this, bkUrlColorField, bkUrlColorButton));

      aTextColorButton.addActionListener(new ColorPickAction(this, aTextColorField, aTextColorButton));

      iTextColorButton.addActionListener(new ColorPickAction(this, iTextColorField, iTextColorButton));

      fTextColorButton.addActionListener(new ColorPickAction(this, fTextColorField, fTextColorButton));

      // Reset the fonts on the controls.
      FontUtils.resetFonts(this);
   }


   /** Updates domain field with country selection. */
   private final void updateDomain()
   {
      // -1 when nothing is selected, for example after setDomain found no match; the field then
      // keeps its current text.
      int countryIdx = countryCombo.getSelectedIndex();
      if(countryIdx != -1)
      {
         domainField.setText("www.google." + countryCodes[countryIdx]);
      }
   }
      
   /** Creates a color button. */
   private final ColorButton createColorButton()
   {
      // Starts painted with the panel's background until a setter or a pick gives it a colour.
      ColorButton button = new ColorButton(getBackground());
      button.setPreferredSize(new Dimension(40, 20));
      button.setMinimumSize(new Dimension(40, 20));
      return button;
   }

   /** Creates a text field. */
   private final JTextField createTextField()
   {
      JTextField result = new JTextField();
      // Minimum and preferred sizes are set alike so GridBagLayout keeps every field at 150x20.
      result.setMinimumSize(new Dimension(150, 20));
      result.setPreferredSize(new Dimension(150, 20));
      return result;
   }

   /** Sets the visibility of advanced options. */
   private final void setOptionsVisible(boolean value)
   {
      // googleBkColorLabel and googleBkColorCombo are not in this list, so they stay visible
      // whenever the optional group is shown.
      logoUrlField.setVisible(value);
      logoAlignCombo.setVisible(value);
      bkColorField.setVisible(value);
      textColorField.setVisible(value);
      linkColorField.setVisible(value);
      vLinkColorField.setVisible(value);
      aLinkColorField.setVisible(value);
      bkUrlColorField.setVisible(value);
      aTextColorField.setVisible(value);
      iTextColorField.setVisible(value);
      fTextColorField.setVisible(value);
      logoUrlLabel.setVisible(value);
      logoAlignLabel.setVisible(value);
      bkColorLabel.setVisible(value);
      textColorLabel.setVisible(value);
      linkColorLabel.setVisible(value);
      vLinkColorLabel.setVisible(value);
      aLinkColorLabel.setVisible(value);
      bkUrlColorLabel.setVisible(value);
      aTextColorLabel.setVisible(value);
      iTextColorLabel.setVisible(value);
      fTextColorLabel.setVisible(value);
      bkColorButton.setVisible(value);
      textColorButton.setVisible(value);
      linkColorButton.setVisible(value);
      vLinkColorButton.setVisible(value);
      aLinkColorButton.setVisible(value);
      bkUrlColorButton.setVisible(value);
      aTextColorButton.setVisible(value);
      iTextColorButton.setVisible(value);
      fTextColorButton.setVisible(value);
   }


   /**
    * Looks up an option by its stored value or its label; returns the stored value
    * when <code>userValue</code> is true, else the label. Unmatched input is returned as is.
    */
   private static final String findOption(Vector optionsList, String value, boolean userValue)
   {
      // A null list (no pairs in the bundle) passes the value through unchanged.
      if(optionsList == null) return value;
      for(int cnt = 0; cnt < optionsList.size(); ++cnt)
      {
         OptionItem item = (OptionItem)optionsList.elementAt(cnt);
         // Matches on either the value or the label, and the first hit wins. For example, with an
         // item valued "left" and labelled "Left", findOption(list, "Left", true) returns "left"
         // and findOption(list, "left", false) returns "Left".
         if(item.value.equals(value) || item.label.equals(value))
         {
            return userValue ? item.value : item.label;
         }
      }
      return value;
   }

   /** Returns the color chooser shared by the panel's color buttons. */
   public static final ColorChooserDialog getColorChooser(SearchSettingsPanel panel)
   {
      // Static accessor used by ColorPickAction to reach the panel's private chooser.
      return panel.colorChooser;
   }

   /** Returns the dialog owning the panel. */
   public static final JDialog getDialog(SearchSettingsPanel panel)
   {
      return panel.dialog;
   }
}
