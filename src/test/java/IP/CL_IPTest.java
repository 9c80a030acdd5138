/*
 * Checks that CL_IP.install records the 9999/9999 reply of the local test server, and that it
 * falls back to 999999 once that server has been stopped.
 */
package IP;

import static Application.CL_TestUI.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

//******************************************************
//Activation: the stand-in refuses (9999), no server gives 999999
//******************************************************
class CL_IPTest
{
	@Test
	void installIsRefusedOrUnreachable() throws Exception
	{
		startStub();
		CL_IP.install("AB5-X122099", "CODE");
		assertEquals(9999, CL_IP.getCount());
		assertEquals(9999, CL_IP.getMax());
		stopStub();
		try
		{
			CL_IP.install("AB5-X122099", "CODE");
			assertEquals(999999, CL_IP.getCount());
		}
		finally
		{
			// The server is restarted even when an assertion fails, so the test classes that run
			// after this one in the same JVM still find it.
			startStub();
		}
	}
}
