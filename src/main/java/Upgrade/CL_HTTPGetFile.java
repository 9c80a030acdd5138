package Upgrade;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

//******************************************************
//Class to retrieve a file from URL, without a dialog
//******************************************************
public class CL_HTTPGetFile
{
	//******************************************************
	//Retrieves the file from the server and saves it in a local file
	//******************************************************
	public static boolean getFile(String address, String localFileName)
	{
		try (InputStream in = new URL(address).openStream())
		{
			Files.copy(in, Paths.get(localFileName), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
}
