package Util;

import java.io.File;

//******************************************************
//Paths of the program
//******************************************************
public class CL_Path
{
	//******************************************************
	//Program folder (the working folder), ending with a separator
	//******************************************************
	public static String getDefault()
	{
		return System.getProperty("user.dir") + File.separator;
	}
}
