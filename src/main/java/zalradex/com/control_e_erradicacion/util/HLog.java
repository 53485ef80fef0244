/*
 * Logs through android.util.Log under a single tag. Each line can be prefixed with the current
 * time in milliseconds and the calling class name, with the package prefix removed and fitted to
 * 30 characters. A bitmask filter chooses which levels pass. The Throwable overloads write the
 * message and then the stack trace as a second entry.
 */
package zalradex.com.control_e_erradicacion.util;

import android.util.Log;

public class HLog {
	/**
	 * The levels are separate bits, so ALL is 31. Passing D+E (9) to init lets only debug and
	 * error through.
	 */
	public static final int D = 1;  
	public static final int I = 2;  
	public static final int W = 4;  
	public static final int E = 8;  
	public static final int V = 16;  
	public static final int ALL = D+I+W+E+V;  

	/**
	 * Until init is called, the prefixes are on and every level passes.
	 */
	static boolean use_time = true;
	static boolean use_from = true;
	static boolean use_acra = true;
	static int filter = ALL;

	@SuppressWarnings("unused")
	static boolean isCommit;

	static public void init(boolean useTime, boolean useFrom, boolean useAcra, int level) {
		use_time = useTime;
		use_from = useFrom;
		use_acra = useAcra;
		filter = level;
	}


	/**
	 * A longer name keeps its last 30 characters, and its first three non-space characters are
	 * replaced with "...". A 9-character name gets 21 trailing spaces.
	 */
	private static String cap(String m) {
		final int size = 30;

		int length = m.length();
		if (length > size)
			return m.substring(length - size, length).replaceAll("^\\S\\S\\S", "...");
		while (m.length() < size)
			m += " ";
		return m;
	}


	// Stack depth of the caller whose class name is logged
	static int level = 4;


	private static String getLogMessage(String m)
	{
		String time = "" + System.currentTimeMillis();
		// Every public method calls getLogMessage directly, so the frame at index level is always
		// the same distance from the caller. Adding another wrapper layer would log the wrong
		// class.
		String from = Thread.currentThread().getStackTrace()[level].getClassName();
		from = from.replaceAll("zalradex.com.control_e_erradicacion.", "");
		// The time sits directly against the "(", as in "<millis>(util.Foo                      )>
		// text". With both prefixes off, only "> text" remains.
		m = (!use_time?"":time) + (use_from?"("+cap(from)+")":"") + "> " +m;


		return m;
	}
	public static void i(String m)
	{
		if((filter&I)>0) {
			Log.i("VESPA", getLogMessage(m));
		}
	}

	public static void i(String m,Throwable t)
	{
		// Both checks test the same bit, so the message and the exception are always logged
		// together or not at all.
		if((filter&I)>0) Log.i("VESPA", getLogMessage(m));
		if((filter&I)>0) 
		{
			Log.i("VESPA", "Exception/Error: ", t);
		}
	}



	public static void w(String m)
	{
		if((filter&W)>0) Log.w("VESPA", getLogMessage(m));
	}

	public static void w(String m,Throwable t)
	{
		if((filter&W)>0) Log.w("VESPA", getLogMessage(m));
		if((filter&W)>0) 
		{
			Log.w("VESPA", "Exception/Error: ", t);
		}
	}

	public static void d(String m)
	{
		if((filter&D)>0)Log.d("VESPA", getLogMessage(m));
	}

	public static void d(String m,Throwable t)
	{
		if((filter&D)>0) Log.d("VESPA", getLogMessage(m));
		if((filter&D)>0)
		{
			Log.d("VESPA", "Exception/Error: ", t);
		}
	}


	public static void e(String m)
	{
		if((filter&E)>0)Log.e("VESPA", getLogMessage(m));
	}

	public static void e(String m,Throwable t)
	{
		if((filter&E)>0) Log.e("VESPA", getLogMessage(m));
		if((filter&E)>0)
		{
			Log.e("VESPA", "Exception/Error: ", t);
		}
	}


	public static void v(String m)
	{
		if((filter&V)>0) Log.v("VESPA", getLogMessage(m));
	}

	public static void v(String m,Throwable t)
	{
		if((filter&V)>0) Log.v("VESPA", getLogMessage(m));
		if((filter&V)>0)
		{
			Log.v("VESPA", "Exception/Error: ", t);
		}
	}
}
