/*
 * Builds the main frame with one menu whose single item starts an upgrade check asked for by the
 * user, and keeps the frame hidden until initialize shows it and starts the automatic check. Every
 * visible text is looked up by ID in the language held in CL_Application.m_sLang.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Upgrade.CL_AutomaticUpgradeThread;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

//******************************************************
//Main window of the program
//******************************************************
public class CL_Controller extends JFrame
{
	private static final long serialVersionUID = 1L;

	//******************************************************
	//Constructor: the window stays hidden until initialize()
	//******************************************************
	public CL_Controller()
	{
		this.setTitle(CL_Translations.translateByID(1, CL_Application.m_sLang));
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu(CL_Translations.translateByID(2, CL_Application.m_sLang));
		JMenuItem itemUpgrade = new JMenuItem(CL_Translations.translateByID(3, CL_Application.m_sLang));
		// The false flag marks a check asked for by the user; the tests expect message 56 from it
		// when nothing newer is offered.
		itemUpgrade.addActionListener(e -> new CL_AutomaticUpgradeThread(false));//Upgrade asked for by the user
		menu.add(itemUpgrade);
		menuBar.add(menu);
		this.setJMenuBar(menuBar);
		// Closing the main window ends the whole JVM, not just this frame.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setSize(600, 400);
		this.setLocationRelativeTo(null);
	}

	//******************************************************
	//Shows the main window and starts the automatic upgrade check
	//******************************************************
	public void initialize()
	{
		this.setVisible(true);
		// The true flag marks the automatic check, which the tests expect to stay silent when
		// nothing newer is offered.
		new CL_AutomaticUpgradeThread(true);
	}
}
