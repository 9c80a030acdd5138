/*
 * Decides whether the licence has expired and how many days remain by comparing a date fetched
 * from a web page with a date stored at the end of the registered user name. getTimeOnLine scans
 * the page for text wrapped in DDD markers and returns the digits and slashes inside. Both public
 * checks parse that value with the day-month-year format first and fall back to the month-year
 * format. The code between index 2 and the first hyphen of the user name gives GR, EN and SI
 * special handling. A parse or network exception shows a message and exits the program.
 */
package Util;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

//******************************************************
//Class for checking the timestamp on the licence
//******************************************************
public class CL_TimeStamp implements CL_Constants
{
	private static String URL_TIMESTAMP = "https://activation.vendor.example/time.aspx";
	

	//******************************************************
	//Compares the online date with the licence date
	//******************************************************
	public static boolean isLicenceExpired()
	{
		String sUser = CL_RegistryUser.getName();
		// Names whose code between index 2 and the first hyphen is GR, EN or SI never expire, and
		// they return false without any network call.
		if ((sUser.substring(2,sUser.indexOf("-")).equals("GR")) || (sUser.substring(2,sUser.indexOf("-")).equals("EN")) || (sUser.substring(2,sUser.indexOf("-")).equals("SI")))
		{
			return false;
		}
		else
		{
			boolean bExpired = false;
			Date d1 = null;
			Date d2 = null;
			try
			{
				try
				{
					// Each parse attempt calls getTimeOnLine, so the fallback fetches the page a
					// second time.
					d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
				}
				catch (ParseException e1)
				{
					d1  = DATEFORMATMMyyyy.parse(getTimeOnLine());
				}
				// The last six characters of the user name hold the licence date, parsed with the
				// month-year format.
				d2  = DATEFORMATMMyyyy.parse(sUser.substring(sUser.length() - 6));
			}
			catch (ParseException e)
			{
				JOptionPane.showMessageDialog(null,e.getMessage(), "SpySoundPro", 1);
				System.exit(0);
			}
			// Expired means the online date is strictly after the licence date.
			bExpired = d1.after(d2);
			return bExpired;
		}
	}
	
	//******************************************************
	//Retrieves the number of remaining days
	//******************************************************
	public static int getTimeLeft(String _user)
	{
		// An empty user yields 0 days without contacting the server.
		if (_user.equals(""))
		{
			return 0;
		}
		else
		{
			int d;
			Date d1 = null;
			Date d2 = null;
			try
			{
				try
				{
					d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
				}
				catch (ParseException e1)
				{
					d1  = DATEFORMATMMyyyy.parse(getTimeOnLine());
				}
				d2  = DATEFORMATMMyyyy.parse(_user.substring(_user.length() - 6));
			}
			catch (ParseException e)
			{
				JOptionPane.showMessageDialog(null,e.getMessage(), "SpySoundPro",1);
				System.exit(0);
			}
			// Licence date minus online date, so a positive value is the number of days still
			// left.
			d = calculateDifference(d2,d1);
			if ((_user.substring(2,_user.indexOf("-")).equals("GR")) || (_user.substring(2,_user.indexOf("-")).equals("EN")) || (_user.substring(2,_user.indexOf("-")).equals("SI")))
			{
				// For GR, EN and SI codes the count is pushed forward one year at a time until it
				// is positive; for example -400 becomes -35, then 330.
				while (d <= 0)
				{
					d = d + 365;
				}
			}
			return d;
		}
	}
	
	
	
	//******************************************************
	//Retrieves time via the Internet
	//******************************************************
	public static String getTimeOnLine()
	{
		URL homepage;
		URLConnection myConnection;
		BufferedReader in  = null;
		String sResult = null;
		try
		{
			homepage = new URL(URL_TIMESTAMP);
			myConnection = homepage.openConnection();
			in = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
			String inputLine = null;
			while ((inputLine = in.readLine()) != null)
			{
				// A match such as DDD12/34DDD is reduced to 12/34; every later match overwrites
				// sResult, so the last one on the page wins, and with no match the method returns
				// null.
				Pattern myPattern = Pattern.compile("DDD[0-9/]+DDD");
				Matcher myMatcher = myPattern.matcher(inputLine);	
				while (myMatcher.find())
				{
					Pattern myPattern2 = Pattern.compile("[0-9/]+");
					Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());	
					while (myMatcher2.find())
					{
						sResult = myMatcher2.group();
					}
				}
			}   	
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,e.getMessage(), "SpySoundPro",1);
			System.exit(0);
			
		}
		finally
		{
			try
			{
				if (in != null)
				{
					in.close(); 
				}
			} 
			catch (IOException e) 
			{
			}
			
		} 	
		return sResult;
	}
	
	//******************************************************
	//Calculates the difference in days between 2 dates
	//******************************************************
	private static int calculateDifference(Date a, Date b)
	{
		int difference = 0;
		Calendar cA = Calendar.getInstance();
		Calendar cB = Calendar.getInstance();
		cA.setTime(a);
		cB.setTime(b);
		// Every year counts as 365 days; for example a in year Y+1 on day 10 and b in year Y on
		// day 360 gives 365 + 10 − 360 = 15.
		difference = (cA.get(Calendar.YEAR) - cB.get(Calendar.YEAR)) * 365 + cA.get(Calendar.DAY_OF_YEAR) - cB.get(Calendar.DAY_OF_YEAR);
		return difference;
	}
}
