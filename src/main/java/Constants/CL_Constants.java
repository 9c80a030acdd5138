package Constants;

import Util.CL_Path;

import java.text.SimpleDateFormat;

//******************************************************
//Constants shared by the program
//******************************************************
public interface CL_Constants
{
	SimpleDateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	SimpleDateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	String PATH_UPGRADE = CL_Path.getDefault() + "Upgrade/version.txt";//Local copy of the version file
}
