/*
 * Drives the licence window either in this JVM or, through runChild, in a child JVM whose exit
 * code can be checked. freshStore empties the same preferences node that CL_Registry uses, so the
 * trial date, the pirate flag and the stored licence all start unset. closeAll disposes of the
 * windows after each test. Texts are matched through translation IDs in EN.
 */
package Licence;

import static Application.CL_TestUI.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.CL_Application;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//******************************************************
//Start, demo, close and registration through the licence window
//******************************************************
class CL_LicenceDialogTest
{
	@BeforeAll
	static void stub() throws Exception
	{
		startStub();
	}

	@AfterEach
	void close() throws Exception
	{
		closeAll();
	}

	private CL_LicenceDialog startFresh() throws Exception
	{
		freshStore();
		startProgram();
		return waitFor(() -> visible(CL_LicenceDialog.class));
	}

	private void save(CL_LicenceDialog _dialog, String _user, String _code) throws Exception
	{
		List<JTextField> fields = new ArrayList<>();
		// Text fields are taken in panel order: the first is the user name and the second is the
		// code.
		for (Component c : ((java.awt.Container) _dialog.getContentPane().getComponent(0)).getComponents()) if (c instanceof JTextField) fields.add((JTextField) c);
		SwingUtilities.invokeAndWait(() ->
		{
			fields.get(0).setText(_user);
			fields.get(1).setText(_code);
		});
		// click only queues doClick with invokeLater, so the sleep below gives the event and any
		// message time to appear.
		click(_dialog, t(23));
		Thread.sleep(1000);
	}

	@Test
	void startWithNoLicenceShowsLicenceWindow() throws Exception
	{
		CL_LicenceDialog dialog = startFresh();
		assertEquals(t(18), dialog.getTitle());
		// On an empty store the full 30 trial days show next to the demo text.
		assertTrue(text(dialog).contains("30 " + t(22)));
		assertTrue(text(dialog).contains(t(23)));
	}

	@Test
	void demoOpensMainWindow() throws Exception
	{
		CL_LicenceDialog dialog = startFresh();
		click(dialog, t(22));
		waitFor(() -> CL_Application.m_controller.isVisible() ? true : null);
		assertFalse(dialog.isVisible());
	}

	@Test
	void demoAtTrialEndShowsMessage24AndEnds() throws Exception
	{
		Preferences store = freshStore();
		// A first run 45 days ago gives max(0, 30 - 45) = 0 days left from CL_Registry.verifyKEYS.
		store.putLong("FIRSTRUN", System.currentTimeMillis() - 45L * 24 * 60 * 60 * 1000);
		store.flush();
		// This runs in a child JVM because the program ends its process after message 24. The
		// child clicks demo, then OK, and the output must end with exit=0.
		String sOutput = runChild(t(22), "OK");
		assertTrue(sOutput.contains("0 " + t(22)), sOutput);
		assertTrue(sOutput.contains(t(24)), sOutput);
		assertTrue(sOutput.endsWith("exit=0"), sOutput);
	}

	@Test
	void closingLicenceWindowEndsProcess() throws Exception
	{
		freshStore();
		assertTrue(runChild("close").endsWith("exit=0"));
	}

	@Test
	void pirateShowsMessage68ThenLicenceWindow() throws Exception
	{
		Preferences store = freshStore();
		store.putBoolean("PIRATE", true);
		startProgram();
		assertTrue(text(waitFor(() -> optionPane())).contains(t(68)));
		// The pirate message must come before the licence window, and the licence window appears
		// only after OK.
		assertNull(visible(CL_LicenceDialog.class));
		click(optionPane(), "OK");
		waitFor(() -> visible(CL_LicenceDialog.class));
	}

	@Test
	void storedLicenceRefusedShowsLicenceWindow() throws Exception
	{
		freshStore();
		// The code does not match the user's check code, so CL_RegistryUser.verifyKEYS is false
		// and the main window stays hidden.
		CL_RegistryUser.insertKEYS("AB5-X122099", "NOTACODE");
		startProgram();
		waitFor(() -> visible(CL_LicenceDialog.class));
		assertFalse(CL_Application.m_controller.isVisible());
	}

	@Test
	void emptyUserOrCodeDoesNothing() throws Exception
	{
		CL_LicenceDialog dialog = startFresh();
		// Blank user or blank code must show no message at all.
		save(dialog, "   ", "CODE");
		save(dialog, "AB5-X122099", "  ");
		assertNull(optionPane());
		assertTrue(dialog.isVisible());
	}

	@Test
	void wrongCodeShowsMessage58() throws Exception
	{
		CL_LicenceDialog dialog = startFresh();
		save(dialog, "AB5-X122099", "MADEUP");
		assertTrue(text(waitFor(() -> optionPane())).contains(t(58)));
		click(optionPane(), "OK");
		assertTrue(dialog.isVisible());
		// A refused code must leave nothing stored.
		assertEquals("", CL_RegistryUser.getName());
	}
}
