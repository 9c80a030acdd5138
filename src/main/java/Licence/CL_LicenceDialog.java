/*
 * Shows a licence entry dialog and decides at startup whether the application may run. The
 * controller calls start(), which reads registry state through CL_Registry and CL_RegistryUser: a
 * stored user key lets the controller initialize at once, otherwise browser pages are opened and
 * the dialog is shown. Button clicks reach actionPerformed. The demo button either starts the
 * controller or exits. The save button checks the typed user and code with CL_Licence, registers
 * them with CL_IP and, depending on the counts CL_IP then reports, stores the keys and initializes
 * or ends the program.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * CLASS TO IMPLEMENT THE LICENSE DIALOG WINDOW
 */
public class CL_LicenceDialog extends JDialog implements ActionListener, CL_Constants {


    private static final long serialVersionUID = 8774626589910221950L;
	/**
	 * Compared by identity in actionPerformed to decide which action a click triggers.
	 */
	private                              JButton                m_btnDemo          = null,
                                                                m_btnSave          = null;
    /**
     * Hold the user name and licence code; both are trimmed in place before any check reads them.
     */
    private                              JTextField             m_TxtUser          = null,
                                                                m_TxtCode          = null;
    /**
     * Its initialize() is what starts the application once a demo or licence decision allows it.
     */
    private                              CL_Controller          m_controller       = null;
    /**
     * Set to this dialog in the constructor and passed to CL_Licence.controlLicence when a code is
     * checked.
     */
    private                              CL_LicenceDialog       m_licenceDialog    = null;
    /**
     * Closing the dialog window ends the whole JVM, so dismissing the prompt without choosing demo
     * or save exits the program.
     */
    class WindowHandler extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    }
/**
 * Constructor
 */
    public CL_LicenceDialog(CL_Controller _controller) {
        this.setTitle(CL_Translations.translateByID(18, CL_Application.m_sLang));//Establishment of title
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
        // Runs before the demo button label below reads CL_Registry.verifyKEYS(), so the label
        // reflects the registry after this call.
        CL_Registry.insertKEYS();
        m_controller    = _controller;
        m_licenceDialog = this;
        JPanel licencePane = new JPanel();
        licencePane.setLayout(new GridLayout(2, 2, 3, 3));
        licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(19, CL_Application.m_sLang)));//Creation of the "User name" field
        licencePane.add(m_TxtUser 			  = CL_AWT.createTextField300L());//Creation of the "User" field
        licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(20, CL_Application.m_sLang)));//Creation of the "Code licence" field
        licencePane.add(m_TxtCode             = CL_AWT.createTextField300L());//Creation of the "Code" field
        this.getContentPane().add(licencePane, BorderLayout.CENTER);
        JPanel   pnlS = new JPanel();
        // The label starts with the number verifyKEYS returns, for example "20 " followed by
        // translated text 22.
        pnlS.add(m_btnDemo 			    = CL_AWT.createButton200(this, (CL_Registry.verifyKEYS() + " " + CL_Translations.translateByID(22, CL_Application.m_sLang))));//Creation of the demo mode button
        pnlS.add(m_btnSave						  = CL_AWT.createButton200(this, CL_Translations.translateByID(23, CL_Application.m_sLang)));//Creation of the validation button
        this.getContentPane().add(pnlS, BorderLayout.SOUTH);
        addWindowListener(new WindowHandler());
        pack();
        this.setResizable(false);
        this.setLocationRelativeTo(null);//Place the dialog at the center of the screen
        // The dialog is built hidden; start() decides whether it is ever shown.
        this.setVisible(false);
    }
/**
 * Sequencer of the dialog
 */
    public void start() {
        if (!CL_Registry.isPirate()) {
            // A valid stored user key skips the dialog entirely and starts the controller.
            if (CL_RegistryUser.verifyKEYS()) m_controller.initialize();//Login by the user
            else {//Login or request mode
                // browse is only called when BROWSE is supported, since Desktop.browse throws
                // UnsupportedOperationException otherwise.
                if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    try {Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE=SP_S&LANGUAGE=" + CL_Application.m_sLang));}
                    catch (URISyntaxException e1) {e1.printStackTrace();} 
                    catch (IOException    e1) 	   {e1.printStackTrace();}
                }              
                // True only when verifyKEYS returns 0, 10, 20 or 30: 25 fails the modulo test and
                // 40 fails the upper bound. Each verifyKEYS call in the condition is evaluated
                // separately.
                if ((CL_Registry.verifyKEYS() >= 0) && (CL_Registry.verifyKEYS() < 31) && ((CL_Registry.verifyKEYS() % 10) == 0) && (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))) {
                	try {
                		Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="                                           + CL_Application.m_sLang));
                		Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-spysound/spysound.aspx?LANGUAGE="        + CL_Application.m_sLang));
                		Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="                                           + CL_Application.m_sLang));
                		Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="    + CL_Application.m_sLang));
                		Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=SP&LANGUAGE="                  + CL_Application.m_sLang));
                	}
                	catch (IOException | URISyntaxException e) {}
                }
                // Shown after any pages have been opened, whatever the counter value was.
                this.setVisible(true);
            }
        }
        else {//Copy flagged as pirated: open the download pages
        	// Unlike the branch above, the five pages open here with no counter test.
        	if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        		try {
        			Desktop.getDesktop().browse(new URI("https://www.vendor.example/default.aspx?LANGUAGE="                                           + CL_Application.m_sLang));
        			Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-spysound/spysound.aspx?LANGUAGE="        + CL_Application.m_sLang));
        			Desktop.getDesktop().browse(new URI("https://www.vendor.example/downloads.aspx?LANGUAGE="                                           + CL_Application.m_sLang));
        			Desktop.getDesktop().browse(new URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE="    + CL_Application.m_sLang));
        			Desktop.getDesktop().browse(new URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=SP&LANGUAGE="                  + CL_Application.m_sLang));
        		}
        		catch (IOException | URISyntaxException e) {}
        	}
        	// Message 68 comes before the dialog is shown, so a licence can still be entered
        	// afterwards.
        	CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(68, CL_Application.m_sLang)), "SpySoundPro", 1);
        	this.setVisible(true);
        }
    }
/**
 * Action 
 */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_btnDemo) {//Demo mode
            // Hidden first so the dialog is not left on screen behind the message or the
            // application.
            this.setVisible(false);
            // A value of 0 ends the program after message 24; any other value, negative ones
            // included, starts the controller in demo mode.
            if (CL_Registry.verifyKEYS() == 0) {
                CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(24, CL_Application.m_sLang)), "SpySoundPro", 1);// Message exit
                System.exit(0);
            }
            m_controller.initialize();
        }
        else {
            if (e.getSource() == m_btnSave) {//Login mode
                // The trimmed text is written back, so every later getText call and the stored
                // keys use the trimmed values.
                m_TxtUser.setText(m_TxtUser.getText().trim());
                m_TxtCode.setText(m_TxtCode.getText().trim());
                // An empty user name or code returns silently, leaving the dialog open with no
                // message.
                if (m_TxtUser.getText().equals(""))			return;
                else {
                    if (m_TxtCode.getText().equals("")) return;
                    // On a false result message 58 is shown and the dialog stays open for another
                    // attempt.
                    if (CL_Licence.controlLicence(m_licenceDialog, m_TxtUser.getText(), m_TxtCode.getText())) {
                        // install must run before the getCount and getMax reads that follow.
                        CL_IP.install(m_TxtUser.getText(), m_TxtCode.getText());
                        // A count of 999999 ends the program after message 69 plus a bracketed
                        // address, and a count of 9999 ends it after message 81.
                        if (CL_IP.getCount() == 999999) {
                        	CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(69, CL_Application.m_sLang) + " [" + "https://activation.vendor.example/" +"]"), "SpySoundPro", 1);
                            System.exit(0);
                        }
                        if (CL_IP.getCount() == 9999) {
                        	CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(81, CL_Application.m_sLang)), "SpySoundPro", 0);
                            System.exit(0);
                        }                        
                        // Characters at index 2 and 3 of the user name choose the mode: "ABSI-X"
                        // or "ABEN-X" take this branch, while "AB12-X" takes the supervised
                        // branch.
                        if ((m_TxtUser.getText().substring(2, 4).equals("SI")) || (m_TxtUser.getText().substring(2, 4).equals("EN"))) {//Security Control CONCURRENT or NAMED MODE
                        	// A maximum of 9999 exits with message 81 before the count is
                        	// compared.
                        	if (CL_IP.getMax() == 9999) {
                        		CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(81, CL_Application.m_sLang)), "SpySoundPro", 0);
                                System.exit(0);                        		
                        	}
                        	// With count 3 and maximum 5 the keys are stored, unblockPirate is
                        	// called and the second message ends with "3/5". With count 6 and
                        	// maximum 5, message 77 ends with " [6 > 5]" and the program exits.
                        	if (CL_IP.getCount() <= CL_IP.getMax()) {//CONCURRENT OR NAMED MODE
                                CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
                                CL_Registry.unblockPirate();
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(57, CL_Application.m_sLang)), "SpySoundPro", 1);//Alerting user to recording
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(80, CL_Application.m_sLang) + " " + CL_IP.getCount() + "/" + CL_IP.getMax()), "SpySoundPro", 1);
                                this.setVisible(false);
                                m_controller.initialize();
                            } 
                        	else {
                        		CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(77, CL_Application.m_sLang) + " [" + CL_IP.getCount() + " > " + CL_IP.getMax() + "]"), "SpySoundPro", 0);
                                System.exit(0);
                        	}
                        } 
                        else {//SUPERVISED MODE
                        	// The limit is the digits between index 2 and the first '-': "AB12-X"
                        	// gives 12. A count of 3 passes, and message 76 is then followed by 9
                        	// remaining. A count of 0 or 13 fails.
                        	if (CL_IP.getCount() > 0 && CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-")))) {
                                CL_RegistryUser.insertKEYS(m_TxtUser.getText(), m_TxtCode.getText());
                                CL_Registry.unblockPirate();
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(57, CL_Application.m_sLang)), "SpySoundPro", 1);//Alerting user to recording
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(76, CL_Application.m_sLang) + " " + (Integer.parseInt(m_TxtUser.getText().substring(2, m_TxtUser.getText().indexOf("-"))) - CL_IP.getCount())), "SpySoundPro", 1);//Alerting user to the number of licenses remaining on this license code
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(78, CL_Application.m_sLang)), "SpySoundPro", 1);
                                this.setVisible(false);
                                m_controller.initialize();
                            }
                        	else {
                                // Unlike the concurrent branch, this failure message carries no
                                // counts.
                                CL_OptionPane.showMessageDialog((JFrame) null, CL_AWT.createLabel(CL_Translations.translateByID(77, CL_Application.m_sLang)), "SpySoundPro", 0);
                                System.exit(0);
                            }
                        }
                        
                    }
                    else CL_OptionPane.showMessageDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(58, CL_Application.m_sLang)), "SpySoundPro", 1);//Alerting user of incorrect code
                }
            }
        }
    }
}
