/*
 * Lets the user either name a new suite and pick a profile, or choose an existing suite. The
 * constructor reads the suites in a folder through ItemStore into a title-to-file map and then
 * builds a two-column GridBag form. The radio buttons enable or disable the profile controls.
 * updateOkState keeps the OK button in step with the name field and the chosen option, and
 * validateSelection copies the choice into the selected fields.
 */
package googlesearch;

import com.almenix.nfc.api.DMessageBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public final class SharedBeanDialog extends BaseDialog {
   public String suiteName;
   /**
    * Maps each suite title to its file name. When two items share a title, the one read last wins.
    */
   public HashMap existingSuites = new HashMap();
   public JTextField newNameField;
   public JComboBox existingSuiteCombo;
   public JRadioButton newNameButton;
   public JRadioButton existingSuiteButton;
   public JComboBox profileCombo;
   public JLabel profileLabel;
   /**
    * Set by validateSelection. It is null for a new suite and the existing suite's file name
    * otherwise.
    */
   public String selectedFileName;
   public String selectedName;
   public String selectedProfile;
   public String profilesPath;
   /**
    * Loaded in buildDialog from profilesPath. Only its keys are shown to the user.
    */
   public HashMap profiles;
   private MessageBundle messages;

   public SharedBeanDialog(JFrame owner, String suiteName, String suitesFolder, String profilesPath) {
      super(owner, suiteName);
      this.suiteName = suiteName;
      this.profilesPath = profilesPath;
      // The map must be filled before buildDialog, which builds the existing-suite combo from its
      // keys.
      Iterator items = ItemStore.readAll(suitesFolder).iterator();

      while(items.hasNext()) {
         StoredItem item = (StoredItem)items.next();
         this.existingSuites.put(item.title, item.fileName);
      }

      this.buildDialog();
   }

   public final void buildDialog() {
      super.buildDialog();
      JPanel panel = new JPanel();
      GridBagLayout layout = new GridBagLayout();
      panel.setLayout(layout);
      GridBagConstraints constraints = new GridBagConstraints();
      // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the heading takes a whole row to
      // itself.
      constraints.gridwidth = 0;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.insets = new Insets(15, 5, 5, 5);
      constraints.weightx = 1.0D;
      // MessageFormat fills the pattern's placeholders with suiteName.
      JLabel label = new JLabel(MessageFormat.format(this.getMessages().getString("label.createNewSuite"), this.suiteName));
      label.setMaximumSize(new Dimension(300, Integer.MAX_VALUE));
      panel.add(label);
      layout.setConstraints(label, constraints);
      // gridwidth 1 opens a row with a right-aligned label cell. The next component, set to
      // REMAINDER, fills the rest of that row.
      constraints.gridwidth = 1;
      // Label cells hug the right edge.
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(15, 5, 15, 5);
      constraints.weightx = 0.0D;
      // Both radio buttons are created selected. When the group is formed, the button added second
      // is deselected, so this one stays chosen.
      this.newNameButton = new JRadioButton(this.getMessages().getString("label.newName"), true);
      panel.add(this.newNameButton);
      layout.setConstraints(this.newNameButton, constraints);
      this.newNameButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            // These fields are created later in buildDialog. The listener only runs after the
            // build has finished, so they are set by then.
            SharedBeanDialog.this.newNameField.requestFocus();
            SharedBeanDialog.this.profileCombo.setEnabled(true);
            SharedBeanDialog.this.profileLabel.setEnabled(true);
            SharedBeanDialog.this.updateOkState();
         }
      });
      constraints.gridwidth = 0;
      constraints.anchor = GridBagConstraints.CENTER;
      // Fields stretch across their cell.
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(15, 0, 15, 0);
      constraints.weightx = 1.0D;
      this.newNameField = new JTextField(20);
      // keyReleased fires after the field's text has changed, so updateOkState sees the new text.
      this.newNameField.addKeyListener(new KeyAdapter() {
         public final void keyReleased(KeyEvent event) {
            SharedBeanDialog.this.updateOkState();
         }
      });
      panel.add(this.newNameField);
      layout.setConstraints(this.newNameField, constraints);
      this.newNameField.requestFocus();
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(15, 5, 15, 5);
      constraints.weightx = 0.0D;
      this.profileLabel = new JLabel(this.getMessages().getString("label.profiles"));
      panel.add(this.profileLabel);
      layout.setConstraints(this.profileLabel, constraints);
      constraints.gridwidth = 0;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(15, 0, 15, 0);
      constraints.weightx = 1.0D;
      this.profiles = IconResolver.loadProfiles(this.profilesPath);
      Vector profileNames = new Vector();
      // HashMap key order is unspecified, so profiles appear in no guaranteed order.
      Iterator profileIterator = this.profiles.keySet().iterator();

      while(profileIterator.hasNext()) {
         profileNames.add(profileIterator.next());
      }

      this.profileCombo = new JComboBox(profileNames);
      Dimension profileSize = this.profileCombo.getPreferredSize();
      // Fixes the width at 250 px but keeps the default height. Setting the minimum too stops
      // GridBag from shrinking the combo.
      profileSize.width = 250;
      this.profileCombo.setPreferredSize(profileSize);
      this.profileCombo.setMinimumSize(profileSize);
      panel.add(this.profileCombo);
      layout.setConstraints(this.profileCombo, constraints);
      constraints.gridwidth = 1;
      constraints.anchor = GridBagConstraints.EAST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.insets = new Insets(15, 5, 15, 5);
      constraints.weightx = 0.0D;
      // Created selected, but adding it to the ButtonGroup after newNameButton deselects it.
      this.existingSuiteButton = new JRadioButton(this.getMessages().getString("label.existingSuite"), true);
      panel.add(this.existingSuiteButton);
      layout.setConstraints(this.existingSuiteButton, constraints);
      this.existingSuiteButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            SharedBeanDialog.this.existingSuiteCombo.requestFocus();
            // A profile only applies to a new suite, so its controls are disabled while an
            // existing suite is chosen.
            SharedBeanDialog.this.profileCombo.setEnabled(false);
            SharedBeanDialog.this.profileLabel.setEnabled(false);
            SharedBeanDialog.this.updateOkState();
         }
      });
      constraints.gridwidth = 0;
      constraints.anchor = GridBagConstraints.CENTER;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(15, 0, 15, 0);
      constraints.weightx = 1.0D;
      Vector suiteNames = new Vector();
      Iterator suiteIterator = this.existingSuites.keySet().iterator();

      while(suiteIterator.hasNext()) {
         suiteNames.add(suiteIterator.next());
      }

      this.existingSuiteCombo = new JComboBox(suiteNames);
      Dimension suiteSize = this.existingSuiteCombo.getPreferredSize();
      suiteSize.width = 250;
      this.existingSuiteCombo.setPreferredSize(suiteSize);
      this.existingSuiteCombo.setMinimumSize(suiteSize);
      panel.add(this.existingSuiteCombo);
      layout.setConstraints(this.existingSuiteCombo, constraints);
      // With no existing suites, only the new-name option remains usable.
      if (suiteNames.isEmpty()) {
         this.existingSuiteButton.setEnabled(false);
         this.existingSuiteCombo.setEnabled(false);
      }

      ButtonGroup group = new ButtonGroup();
      group.add(this.newNameButton);
      group.add(this.existingSuiteButton);
      this.centerPanel.add(panel);
      this.setContentPane(this.rootPanel);
      this.pack();
      // Runs once the form is built. With the name field empty and the existing option deselected,
      // OK starts disabled.
      this.updateOkState();
   }

   // OK is allowed with a non-blank new name or when an existing suite is chosen
   public final void updateOkState() {
      String text = this.newNameField.getText();
      // && binds tighter than ||. A name of "  " trims to empty, so OK is enabled only when the
      // existing-suite option is selected.
      this.okButton.setEnabled(text != null && text.trim().length() > 0 || this.existingSuiteButton.isSelected());
   }

   public final boolean validateSelection() {
      if (this.newNameButton.isSelected()) {
         this.selectedName = this.newNameField.getText();
         // The check is an exact, case-sensitive match on titles. A clash shows a warning and
         // returns false, so the dialog stays open.
         if (this.existingSuites.containsKey(this.selectedName)) {
            (new DMessageBox()).Warning(MessageFormat.format(this.getMessages().getString("alert.nameIsAlreadyUsed"), this.selectedName));
            return false;
         }

         // A null file name marks the choice as a new suite.
         this.selectedFileName = null;
         // This is null when no profiles were loaded.
         this.selectedProfile = (String)this.profileCombo.getSelectedItem();
      } else {
         // Reachable only when the list is non-empty, because the radio button is disabled
         // otherwise.
         this.selectedName = this.existingSuiteCombo.getSelectedItem().toString();
         this.selectedFileName = (String)this.existingSuites.get(this.selectedName);
      }

      // A new name is kept untrimmed, exactly as typed.
      if (this.selectedName != null && this.selectedName.length() != 0) {
         return true;
      } else {
         return false;
      }
   }

   public final MessageBundle getMessages() {
      // Created on first use and reused on later calls.
      if (this.messages == null) {
         this.messages = new MessageBundle("com.almenix.nfxcomp.view.NewSharedBeanDialogMessages");
      }

      return this.messages;
   }
}
