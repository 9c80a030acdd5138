package Upgrade;

import java.nio.file.Files;
import java.nio.file.Paths;

//******************************************************
//Comparison of the installed version with the offered one
//******************************************************
public class CL_UpgradeSoftwares
{
	public static String VERSIONUPGRADE = "";

	//******************************************************
	//Reads the offered version from the file and tells whether it is higher
	//******************************************************
	public static boolean versionIsHigher(String _path, String _version)
	{
		try
		{
			VERSIONUPGRADE = Files.readAllLines(Paths.get(_path)).get(0).trim();
			String[] sOffered = VERSIONUPGRADE.split("\\.");
			String[] sInstalled = _version.split("\\.");
			for (int i = 0; i < Math.max(sOffered.length, sInstalled.length); i++)
			{
				int iOffered = (i < sOffered.length) ? Integer.parseInt(sOffered[i]) : 0;
				int iInstalled = (i < sInstalled.length) ? Integer.parseInt(sInstalled[i]) : 0;
				if (iOffered != iInstalled)
				{
					return iOffered > iInstalled;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
