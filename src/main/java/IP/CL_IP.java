package IP;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

//******************************************************
//Activation of this installation on the activation server
//******************************************************
public class CL_IP
{
	private static String HOST_ACTIVATION = "activation.vendor.example";
	private static int m_iCount = 999999;
	private static int m_iMax = 999999;

	//******************************************************
	//Asks the server about this installation; its reply is "count/max"
	//(9999: refused by the server, 999999: no server or no readable reply)
	//******************************************************
	public static void install(String _user, String _code)
	{
		m_iCount = 999999;
		m_iMax = 999999;
		try (DatagramSocket socket = new DatagramSocket())
		{
			socket.connect(InetAddress.getByName(HOST_ACTIVATION), 443);//Address of this machine towards the server
			String sIP = socket.getLocalAddress().getHostAddress();
			URL url = new URL("https://" + HOST_ACTIVATION + "/activation.aspx?USER=" + URLEncoder.encode(_user, StandardCharsets.UTF_8) + "&CODE=" + URLEncoder.encode(_code, StandardCharsets.UTF_8) + "&IP=" + sIP);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
			{
				String[] sReply = in.readLine().trim().split("/");
				int iMax = Integer.parseInt(sReply[1]);
				m_iCount = Integer.parseInt(sReply[0]);
				m_iMax = iMax;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//******************************************************
	//Number of installations of the licence
	//******************************************************
	public static int getCount()
	{
		return m_iCount;
	}

	//******************************************************
	//Number of installations allowed
	//******************************************************
	public static int getMax()
	{
		return m_iMax;
	}
}
