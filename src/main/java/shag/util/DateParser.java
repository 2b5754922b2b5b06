/*
 * Turns a month/day/year string, separated by spaces, dashes or slashes, into a Date, returning
 * null for empty or malformed input instead of throwing.
 */
package shag.util;

import java.util.Date;

/** Parses string representations of date fields.
 */
public class DateParser
{

  /** Parses date.
   *  @param s the date string
   *  @return the parsed date or null
   */
  public static Date parse (String s)
  {

    if (s == null || s.equals (""))
      return null;

    // Missing tokens and non-numeric parts throw here and are swallowed below, yielding null.
    try {

      // Dates are read as month/day/year.

      s = s.replace (' ', '/');
      s = s.replace ('-', '/');

      java.util.StringTokenizer st = new java.util.StringTokenizer (s, "/");

      String month = st.nextToken ();
      String day   = st.nextToken ();
      String year  = st.nextToken ();

      int iMonth = Integer.parseInt (month);

      if (iMonth > 12 || iMonth < 1)
        return null;

      if (year.length () == 3)
        return null;

      // Two-digit years go to the current century, or to the previous one if that would be later
      // than the current year.
      if (year.length () == 2) {
        java.util.Calendar cal = java.util.Calendar.getInstance ();
        int currentYear = cal.get (java.util.Calendar.YEAR);
        currentYear = (currentYear / 100) * 100;
        long lYear = Long.parseLong (year);
        lYear += currentYear;
        if (lYear > cal.get (java.util.Calendar.YEAR)) {
          lYear -= 100;
        }
        year = Long.toString (lYear);
      }

      StringBuffer sb = new StringBuffer ();
      sb.append (month).append ("/").append (day).append ("/").append (year);
      s = sb.toString ();

      java.text.DateFormat dateFormat = new java.text.SimpleDateFormat ("M/d/yyyy");
      // Strict parsing rejects impossible days such as 2/30 rather than rolling them over into the
      // next month.
      dateFormat.setLenient (false);
      return dateFormat.parse (s);
    } catch (Exception exc) {}

    return null;
  }

}
