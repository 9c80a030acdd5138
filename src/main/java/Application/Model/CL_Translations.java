package Application.Model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//******************************************************
//Texts of the program by ID, from translations_<LANG>.properties
//******************************************************
public class CL_Translations
{
	//******************************************************
	//Returns the text of an ID in a language
	//******************************************************
	public static String translateByID(int _id, String _lang)
	{
		Properties texts = new Properties();
		try (InputStream in = CL_Translations.class.getResourceAsStream("translations_" + _lang + ".properties"))
		{
			texts.load(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return texts.getProperty(String.valueOf(_id), "");
	}
}
