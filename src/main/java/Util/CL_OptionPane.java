package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

//******************************************************
//Messages and questions of the program
//******************************************************
public class CL_OptionPane
{
	//******************************************************
	//Shows a message
	//******************************************************
	public static void showMessageDialog(Component _parent, Object _message, String _title, int _messageType)
	{
		JOptionPane.showMessageDialog(_parent, _message, _title, _messageType);
	}

	//******************************************************
	//Asks a question and returns the option chosen
	//******************************************************
	public static int showConfirmDialog(Component _parent, Object _message, String _title, int _optionType)
	{
		return JOptionPane.showConfirmDialog(_parent, _message, _title, _optionType);
	}
}
