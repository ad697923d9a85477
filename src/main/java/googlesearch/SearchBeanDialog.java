/*
 * Hosts a SearchSettingsPanel in a scrollable dialog for one GoogleSearchBean. The panel is filled
 * from the bean when the dialog is built. When the selection is validated, the panel writes back
 * to the bean, and that write's result is returned.
 */
package googlesearch;

import com.almenix.nfxcomp.googlesearch.bean.GoogleSearchBean;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

public final class SearchBeanDialog extends BaseDialog {
   private static final long serialVersionUID = -6735974519387465617L;
   private SearchSettingsPanel contentPanel;
   private GoogleSearchBean searchBean;

   public SearchBeanDialog(JFrame owner, String title, GoogleSearchBean bean, String codeBase) throws HeadlessException {
      super(owner, title);
      this.searchBean = bean;
      // searchBean must be assigned before buildDialog, because buildDialog passes it to
      // applyBean.
      this.buildDialog();
   }

   public final void buildDialog() {
      super.buildDialog();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Places the dialog's top-left corner 247 px left of and 300 px above the screen centre.
      this.setLocation(screenSize.width / 2 - 247, screenSize.height / 2 - 300);
      this.contentPanel = new SearchSettingsPanel(this);
      this.contentPanel.applyBean(this.searchBean);
      JScrollPane pane = new JScrollPane(this.contentPanel);
      pane.setMinimumSize(new Dimension(535, 560));
      pane.setPreferredSize(new Dimension(535, 560));
      centerPanel.add(pane);
      this.setContentPane(rootPanel);
      this.pack();
   }

   public final boolean validateSelection() {
      // The selection is accepted only when writeBean returns true.
      return this.contentPanel.writeBean();
   }
}
