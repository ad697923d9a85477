/*
 * Wraps a JColorChooser in a modal dialog with OK, Cancel and Reset buttons. The dialog is owned
 * by the settings panel's dialog and centred over it. The window is built once in the constructor
 * and then reused: callers preset the chooser with setColor, then call show. show blocks until a
 * button hides the dialog and returns whatever the handlers left in selectedColor. OK stores the
 * chooser's colour and Cancel stores null, so a null result means no choice was made.
 */
package googlesearch;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public final class ColorChooserDialog
{
	private final SearchSettingsPanel settingsPanel;

	private JColorChooser chooser;
	private JDialog dialog;
	/**
	 * Value handed back by show, written by the OK and Cancel handlers just before they hide the
	 * dialog.
	 */
	private Color selectedColor;


	public ColorChooserDialog(SearchSettingsPanel settings)
	{
		settingsPanel = settings;
		buildDialog();
	}

	/** Shows the modal dialog and returns the selected color. */
	public final Color show()
	{
		// The dialog is modal, so this call returns only after a handler has hidden it;
		// selectedColor below already reflects the button pressed.
		dialog.show();

		return selectedColor;
	}

	public final void setColor(Color color)
	{
		chooser.setColor(color);
	}

	public final void buildDialog()
	{
		chooser = new JColorChooser();

		JButton ok = new JButton(Messages.bundle.getString("label.button.ok"));

		ok.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent ae)
				{
					selectedColor = chooser.getColor();
					dialog.setVisible(false);
				}
			});

		JButton cancel = new JButton(Messages.bundle.getString("label.button.cancel"));

		cancel.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent ae)
				{
					selectedColor = null;
					dialog.setVisible(false);
				}
			});

		JButton reset = new JButton(Messages.bundle.getString("label.button.reset"));

		reset.addActionListener(new ActionListener() {
				public final void actionPerformed(ActionEvent ae)
				{
					// Puts back the colour stored by the last OK or Cancel press and leaves the
					// dialog open.
					chooser.setColor(selectedColor);
				}
			});

		JPanel buttons = new JPanel();

		buttons.setLayout(new FlowLayout());

		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(reset);

		JPanel container = new JPanel();

		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));

		container.add(chooser);
		container.add(buttons);

		// The owner comes from the settings panel, so that panel's dialog must already be assigned
		// when this runs; the true argument makes the dialog modal.
		dialog = new JDialog(SearchSettingsPanel.getDialog(settingsPanel), true);
		dialog.setTitle(Messages.bundle.getString("label.googlesearchsettingspanel.colorchooser"));
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.getRootPane().setWindowDecorationStyle(JRootPane.FRAME);
		dialog.getRootPane().setMinimumSize(new Dimension(430, 420));
		dialog.getRootPane().setPreferredSize(new Dimension(430, 420));
		dialog.getContentPane().add(container);
		// pack must come before setLocation, because the centring below reads the packed size
		// through dialog.getSize().
		dialog.pack();
		// Centres over the owner: x = ownerX + (ownerWidth - width) / 2. For example, an owner at
		// x 100 and 600 wide, with a 430-wide dialog, gives 100 + 85 = 185. y follows the same
		// rule with heights.
		dialog.setLocation(((int)SearchSettingsPanel.getDialog(settingsPanel).getLocation().getX() + (int)(SearchSettingsPanel.getDialog(settingsPanel).getSize().getWidth() - dialog.getSize().getWidth()) / 2),
								 ((int)SearchSettingsPanel.getDialog(settingsPanel).getLocation().getY() + (int)(SearchSettingsPanel.getDialog(settingsPanel).getSize().getHeight() - dialog.getSize().getHeight()) / 2));
		dialog.addWindowListener(new WindowCloseListener(this));
	}
}
