/*
 * Builds the main window first and hands it to the licence window, which decides whether it is
 * ever shown; the controller is also kept in a static field for other code to reach.
 */
package Application;

import Application.Controller.CL_Controller;

import Licence.CL_LicenceDialog;

//******************************************************
//Starts the program: main window (hidden) and licence window
//******************************************************
public class CL_Application
{
	/**
	 * The controller reads this while it is being built, so a different language must be set
	 * before main runs.
	 */
	public static String m_sLang = "EN";
	public static CL_Controller m_controller = null;

	//******************************************************
	//Entry point
	//******************************************************
	public static void main(String[] args)
	{
		m_controller = new CL_Controller();
		new CL_LicenceDialog(m_controller).start();
	}
}
