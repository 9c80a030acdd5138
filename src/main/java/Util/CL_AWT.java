/*
 * Makes Swing components with fixed preferred sizes, all 25 pixels high, so rows built from them
 * line up. The sized label builds on createLabel and only adds a width.
 */
package Util;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

//******************************************************
//Creation of the components of the windows
//******************************************************
public class CL_AWT
{
	//******************************************************
	//Label 300 pixels wide
	//******************************************************
	public static JLabel createLabel300(String _text)
	{
		// Going through createLabel means any change made there also reaches the sized labels.
		JLabel label = createLabel(_text);
		// Only the preferred size is set, so a layout manager that ignores preferred sizes may
		// still stretch or shrink it.
		label.setPreferredSize(new Dimension(300, 25));
		return label;
	}

	//******************************************************
	//Text field 300 pixels wide, aligned left
	//******************************************************
	public static JTextField createTextField300L()
	{
		JTextField field = new JTextField();
		field.setHorizontalAlignment(JTextField.LEFT);
		// Without a preferred size, an empty text field would take almost no width in a flow
		// layout.
		field.setPreferredSize(new Dimension(300, 25));
		return field;
	}

	//******************************************************
	//Button 200 pixels wide
	//******************************************************
	public static JButton createButton200(ActionListener _listener, String _text)
	{
		JButton button = new JButton(_text);
		button.setPreferredSize(new Dimension(200, 25));
		// The listener is attached here, so callers get a button that already reacts to clicks.
		button.addActionListener(_listener);
		return button;
	}

	//******************************************************
	//Label
	//******************************************************
	public static JLabel createLabel(String _text)
	{
		return new JLabel(_text);
	}
}
