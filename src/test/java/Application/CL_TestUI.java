package Application;

import Application.Model.CL_Translations;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

//******************************************************
//Test helper: stand-in server, preferences, windows and a child JVM that drives the program
//******************************************************
public class CL_TestUI
{
	public static final File STUB_FILES = new File("target/stub-files");
	private static Process m_stub = null;

	//Starts the stand-in server of stubs/ unless it runs
	public static synchronized void startStub() throws Exception
	{
		if (m_stub != null) return;
		STUB_FILES.mkdirs();
		m_stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/StubServer.java", STUB_FILES.getPath()).inheritIO().start();
		Process stub = m_stub;
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		waitFor(() ->
		{
			try (Socket socket = new Socket("127.0.0.1", 443))
			{
				return true;
			}
			catch (Exception e)
			{
				return null;
			}
		});
	}

	//Stops the stand-in server
	public static synchronized void stopStub() throws Exception
	{
		m_stub.destroy();
		m_stub.waitFor();
		m_stub = null;
	}

	//Empties the preferences store of the licence
	public static Preferences freshStore() throws Exception
	{
		Preferences store = Preferences.userRoot().node("Licence");
		store.clear();
		store.flush();
		return store;
	}

	public static String t(int _id)
	{
		return CL_Translations.translateByID(_id, "EN");
	}

	//Waits up to 30 s for a value that is not null
	public static <T> T waitFor(Supplier<T> _value) throws InterruptedException
	{
		for (int i = 0; i < 300; i++)
		{
			T value = _value.get();
			if (value != null) return value;
			Thread.sleep(100);
		}
		throw new AssertionError("waited 30 s in vain");
	}

	//The visible window of a class, or null
	public static <T extends Window> T visible(Class<T> _class)
	{
		for (Window window : Window.getWindows())
		{
			if (window.isVisible() && _class.isInstance(window)) return _class.cast(window);
		}
		return null;
	}

	//The visible message or question, or null
	public static JDialog optionPane()
	{
		for (Window window : Window.getWindows())
		{
			if (window.isVisible() && window instanceof JDialog && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) return (JDialog) window;
		}
		return null;
	}

	//Texts of the labels and buttons, and the values of the progress bars
	public static String text(Component _component)
	{
		String sText = (_component instanceof JDialog) ? ((JDialog) _component).getTitle() + "|" : "";
		if (_component instanceof JLabel) sText += ((JLabel) _component).getText() + "|";
		if (_component instanceof AbstractButton) sText += ((AbstractButton) _component).getText() + "|";
		if (_component instanceof JProgressBar) sText += "progress=" + ((JProgressBar) _component).getValue() + "|";
		if (_component instanceof Container)
		{
			for (Component child : ((Container) _component).getComponents()) sText += text(child);
		}
		return sText;
	}

	//Clicks the button whose text holds the given text
	public static void click(Component _component, String _text)
	{
		if (_component instanceof AbstractButton && ((AbstractButton) _component).getText().contains(_text))
		{
			SwingUtilities.invokeLater(((AbstractButton) _component)::doClick);
		}
		else if (_component instanceof Container)
		{
			for (Component child : ((Container) _component).getComponents()) click(child, _text);
		}
	}

	//Starts the program as its main does, in a thread of its own
	public static void startProgram()
	{
		new Thread(() -> CL_Application.main(new String[0])).start();
	}

	//Disposes of every window
	public static void closeAll() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			for (Window window : Window.getWindows()) window.dispose();
		});
	}

	//Runs the program in a child JVM driven by main(steps); its output, then "exit=" and its code
	public static String runChild(String... _steps) throws Exception
	{
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), CL_TestUI.class.getName()));
		command.addAll(List.of(_steps));
		Process child = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		if (!child.waitFor(60, TimeUnit.SECONDS))
		{
			child.destroyForcibly();
			throw new AssertionError("the program did not end");
		}
		return new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8) + "exit=" + child.exitValue();
	}

	//Child JVM: starts the program, then for each step clicks the button holding that text
	//in the window that shows it ("close" closes the licence window); prints what it saw
	public static void main(String[] _steps) throws Exception
	{
		Runtime.getRuntime().addShutdownHook(new Thread(() ->
		{
			for (Window window : Window.getWindows()) System.out.println(text(window));
		}));
		startProgram();
		for (String sStep : _steps)
		{
			if (sStep.equals("close"))
			{
				Window dialog = waitFor(() -> visible(Licence.CL_LicenceDialog.class));
				SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
				continue;
			}
			Window window = waitFor(() ->
			{
				for (Window visible : Window.getWindows())
				{
					if (visible.isVisible() && text(visible).contains(sStep)) return visible;
				}
				return null;
			});
			System.out.println(text(window));
			click(window, sStep);
			Thread.sleep(500);
		}
		Thread.sleep(30000);
	}
}
