/*
 * Tests the upgrade flow against the local test server. A version file in STUB_FILES offers a
 * version, and the tests cover the question for a newer version, the download of the installer
 * with its progress bar, the saved AUTOMATICVERSION parameter, and the silence or message 56 when
 * nothing is newer. File names are learned once from a first thread, and the version file and
 * installer copies are removed after each test.
 */
package Upgrade;

import static Application.CL_TestUI.*;
import static org.junit.jupiter.api.Assertions.*;

import Application.CL_Application;
import Application.Controller.CL_Controller;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//******************************************************
//Upgrade check, automatic and asked for, and the installer download
//******************************************************
class CL_AutomaticUpgradeThreadTest
{
	static File VERSION_FILE;
	static String INSTALLER;

	@BeforeAll
	static void names() throws Exception
	{
		startStub();
		// No version file exists yet, so the check finds nothing to offer. join waits for it so
		// that its URL field can be read.
		CL_AutomaticUpgradeThread thread = new CL_AutomaticUpgradeThread(true);//No version file yet: nothing happens
		thread.join();
		INSTALLER = new File(thread.URL_AUTO_UPGRADE_OTHER).getName();
		// The version file name comes from the installer name: "java_" is dropped and
		// "_install.jar" becomes ".txt", so java_X_install.jar gives X.txt.
		VERSION_FILE = new File(STUB_FILES, INSTALLER.replace("java_", "").replace("_install.jar", ".txt"));
	}

	@AfterEach
	void clean() throws Exception
	{
		closeAll();
		VERSION_FILE.delete();
		new File(STUB_FILES, INSTALLER).delete();
		// The downloaded copy lands in the Upgrade folder under the working folder.
		new File("Upgrade", INSTALLER).delete();
	}

	private CL_Controller mainWindow(String _version) throws Exception
	{
		Files.writeString(VERSION_FILE.toPath(), _version + "\n");
		// The static reference is replaced so that it points at the window under test.
		CL_Application.m_controller = new CL_Controller();
		return CL_Application.m_controller;
	}

	@Test
	void newerVersionYesDownloadsInstallerAndEnds() throws Exception
	{
		freshStore();
		Files.writeString(VERSION_FILE.toPath(), "2099.1.0\n");
		// 300000 zero bytes, so the size of the downloaded copy can be compared later.
		Files.write(new File(STUB_FILES, INSTALLER).toPath(), new byte[300000]);
		// Deleting the file first means the later check sees only the value written by this run.
		new File("parameters.properties").delete();
		// The child clicks demo to reach the main window, then Yes to the upgrade question. The
		// program is expected to download the installer and exit with 0.
		String sOutput = runChild(t(22), "Yes");
		assertTrue(sOutput.contains("2099.1.0|" + t(55)), sOutput);
		assertTrue(sOutput.contains("progress=100"), sOutput);
		assertTrue(sOutput.endsWith("exit=0"), sOutput);
		assertEquals(300000, new File("Upgrade", INSTALLER).length());
		assertTrue(Files.readString(new File("parameters.properties").toPath()).contains("AUTOMATICVERSION=2099.1.0"));
	}

	@Test
	void newerVersionNoLeavesProgram() throws Exception
	{
		CL_Controller controller = mainWindow("2099.1.0");
		controller.initialize();
		JDialog question = waitFor(() -> optionPane());
		assertTrue(text(question).contains("2099.1.0|" + t(55)));
		click(question, "No");
		Thread.sleep(1000);
		assertNull(optionPane());
		assertTrue(controller.isVisible());
		assertFalse(new File("Upgrade", INSTALLER).exists());
	}

	@Test
	void menuItemWithNothingNewerShowsMessage56() throws Exception
	{
		mainWindow("2024.0.0").getJMenuBar().getMenu(0).getItem(0).doClick();
		assertTrue(text(waitFor(() -> optionPane())).contains(t(56)));
	}

	@Test
	void automaticWithNothingNewerShowsNothing() throws Exception
	{
		mainWindow("2024.0.0");
		new CL_AutomaticUpgradeThread(true).join();
		assertNull(optionPane());
	}

	@Test
	void versionsCompareAsNumbers() throws Exception
	{
		File file = new File("target/version-test.txt");
		// Parts compare as numbers, with missing parts counted as 0. For 2024.0.10 against
		// 2024.0.9 the third parts give 10 > 9, so true. For 2024.1 against 2024.0.0 the second
		// parts give 1 > 0. Equal versions run through the loop and give false.
		String[][] cases = {{"2024.0.10", "2024.0.9", "true"}, {"2024.1", "2024.0.0", "true"}, {"2024.0.0", "2024.0.0", "false"}, {"2023.9.9", "2024.0.0", "false"}};
		for (String[] c : cases)
		{
			Files.writeString(file.toPath(), c[0]);
			assertEquals(Boolean.parseBoolean(c[2]), CL_UpgradeSoftwares.versionIsHigher(file.getPath(), c[1]), c[0]);
			assertEquals(c[0], CL_UpgradeSoftwares.VERSIONUPGRADE);
		}
	}

	@Test
	void downloadOfMissingFileFails()
	{
		// The server answers 404 for an absent file, so both downloads must report false.
		assertFalse(CL_HTTPGetFileWithProgress.getFile("https://vendor.example/DOWNLOADS/missing.jar", "target/missing.jar"));
		assertFalse(CL_HTTPGetFile.getFile("https://vendor.example/UPGRADE/missing.txt", "target/missing.txt"));
	}
}
