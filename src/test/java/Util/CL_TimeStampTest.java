/*
 * Checks CL_TimeStamp against the local test server's time page, which prints today's date from
 * this machine's clock, and checks licence expiry and days left for user names that end in a month
 * and year.
 */
package Util;

import static Application.CL_TestUI.*;
import static org.junit.jupiter.api.Assertions.*;

import Licence.CL_RegistryUser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

//******************************************************
//Licence expiry against the time page
//******************************************************
class CL_TimeStampTest
{
	/**
	 * The first day of a month one year ahead, so the licence month used below lies clearly in the
	 * future.
	 */
	static LocalDate NEXT_YEAR = LocalDate.now().plusYears(1).withDayOfMonth(1);
	/**
	 * MMyyyy: month 3 gives "03" followed by the four-digit year.
	 */
	static String MONTH_NEXT_YEAR = String.format("%02d%d", NEXT_YEAR.getMonthValue(), NEXT_YEAR.getYear());
	/**
	 * The same month two years before NEXT_YEAR, which is one year in the past.
	 */
	static String MONTH_LAST_YEAR = String.format("%02d%d", NEXT_YEAR.getMonthValue(), NEXT_YEAR.getYear() - 2);

	@BeforeAll
	static void stub() throws Exception
	{
		startStub();
		freshStore();
	}

	@Test
	void timeOnLineIsToday()
	{
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), CL_TimeStamp.getTimeOnLine());
	}

	@Test
	void licenceExpiresAfterItsDate()
	{
		CL_RegistryUser.insertKEYS("AB5-X" + MONTH_LAST_YEAR, "CODE");
		assertTrue(CL_TimeStamp.isLicenceExpired());
		CL_RegistryUser.insertKEYS("AB5-X" + MONTH_NEXT_YEAR, "CODE");
		assertFalse(CL_TimeStamp.isLicenceExpired());
		CL_RegistryUser.insertKEYS("ABEN-X" + MONTH_LAST_YEAR, "CODE");
		assertFalse(CL_TimeStamp.isLicenceExpired());
	}

	@Test
	void timeLeftCountsDaysToLicenceDate()
	{
		// An empty name is expected to give 0 days left.
		assertEquals(0, CL_TimeStamp.getTimeLeft(""));
		long lDays = ChronoUnit.DAYS.between(LocalDate.now(), NEXT_YEAR);
		// A difference of one day is allowed, because the count of days may be rounded differently
		// on each side.
		assertTrue(Math.abs(CL_TimeStamp.getTimeLeft("AB5-X" + MONTH_NEXT_YEAR) - lDays) <= 1);
		assertTrue(CL_TimeStamp.getTimeLeft("ABGR-X" + MONTH_LAST_YEAR) > 0);
	}
}
