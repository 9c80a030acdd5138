package Util;

import java.util.Random;

//******************************************************
//Download servers
//******************************************************
public class CL_Servers
{
	private static String[] SERVERS = {"www.vendor.example", "vendor.example"};

	//******************************************************
	//Returns one of the download hosts at random
	//******************************************************
	public static String getRandomServer()
	{
		return SERVERS[new Random().nextInt(SERVERS.length)];
	}
}
