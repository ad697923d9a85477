/*
 * Handles a click on one colour button. It seeds the shared chooser from the hex text in its field
 * and shows it. A non-null pick is written back to the field as hex and to the button.
 */
package googlesearch;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public final class ColorPickAction implements ActionListener
{
	private final SearchSettingsPanel settingsPanel;
	private JTextField field;
	private ColorButton button = null;

	public ColorPickAction(SearchSettingsPanel settingsPanel, JTextField field, ColorButton button)
	{
		this.settingsPanel = settingsPanel;
		this.field = field;
		this.button = button;
	}

	public final void actionPerformed(ActionEvent e)
	{
		SearchSettingsPanel.getColorChooser(settingsPanel).setColor(ColorButton.parseHexColor(field.getText()));

		Color newColor = SearchSettingsPanel.getColorChooser(settingsPanel).show();

		// Null means Cancel, so the field and the button keep their old values.
		if(newColor != null)
		{
			field.setText(ColorButton.toHexString(newColor.getRed(), newColor.getGreen(), newColor.getBlue()));

			// The button is optional; when it is null, only the text field is updated.
			if(button != null) button.setColor(newColor);
		}
	}
}
