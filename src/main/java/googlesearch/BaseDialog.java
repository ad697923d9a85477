package googlesearch;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A dialog with OK and Cancel that keeps the host's event queue running while it is open.
 * Subclasses call buildDialog after setting their fields, fill centerPanel and set rootPanel as
 * the content pane.
 */
public abstract class BaseDialog extends NfxPumpDialog {
   protected JPanel rootPanel;
   protected JPanel centerPanel;
   protected JButton okButton;
   /**
    * 0 after OK. Cancel and closing the window leave -1.
    */
   private int result;

   public BaseDialog(JFrame owner, String title) {
      super(owner, title);
   }

   /**
    * OK closes the dialog only when this returns true.
    */
   public abstract boolean validateSelection();

   public void buildDialog() {
      this.rootPanel = new JPanel(new BorderLayout());
      this.centerPanel = new JPanel();
      this.okButton = new JButton(Messages.bundle.getString("label.button.ok"));
      this.okButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            if (BaseDialog.this.validateSelection()) {
               BaseDialog.this.result = 0;
               BaseDialog.this.dispose();
            }
         }
      });
      JButton cancelButton = new JButton(Messages.bundle.getString("label.button.cancel"));
      cancelButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            BaseDialog.this.dispose();
         }
      });
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(this.okButton);
      buttons.add(cancelButton);
      this.rootPanel.add(this.centerPanel, BorderLayout.CENTER);
      this.rootPanel.add(buttons, BorderLayout.SOUTH);
   }

   /**
    * Shows the dialog and returns once it is closed: 0 after OK, -1 else.
    */
   public final int showModal() {
      this.result = -1;
      this.show();
      return this.result;
   }
}
