/*
 * Keeps key/value parameters in parameters.properties in the working folder, reading the whole
 * file and writing it back on each set so that earlier keys survive.
 */
package Application.Model;

import Util.CL_Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

//******************************************************
//Parameters of the program, kept in the program folder
//******************************************************
public class CL_Parameters
{
	/**
	 * Fixed when the class loads, so a later change of user.dir does not move the file.
	 */
	private static String PATH_PARAMETERS = CL_Path.getDefault() + "parameters.properties";

	//******************************************************
	//Stores the value of a parameter
	//******************************************************
	public static void set(String _key, String _value)
	{
		Properties parameters = new Properties();
		try
		{
			// With no file yet, the set starts empty and the write below creates the file.
			if (new File(PATH_PARAMETERS).exists())
			{
				try (FileInputStream in = new FileInputStream(PATH_PARAMETERS))
				{
					parameters.load(in);
				}
			}
			parameters.setProperty(_key, _value);
			// The file is rewritten in full; an IOException is only printed, so the caller never
			// learns that the value was not saved.
			try (FileOutputStream out = new FileOutputStream(PATH_PARAMETERS))
			{
				parameters.store(out, null);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
