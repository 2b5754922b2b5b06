/*
 * Identifies the host OS by prefix-matching the lowercased os.name system property; when that
 * property is absent every check sees an empty string and returns false.
 */
package shag.util;

public class PlatformIdentifier
{
    
    public static boolean isMac ()
    {
        final String osName = getLowerCaseOSName ();
        // Names lacking the trailing "x", such as plain "mac os", do not match.
        return osName.startsWith ("mac os x");
    }
    
    public static boolean isLinux ()
    {
        final String osName = getLowerCaseOSName ();
        return osName.startsWith ("linux");
    }
    
    public static boolean isWindows ()
    {
        final String osName = getLowerCaseOSName ();
        return osName.startsWith ("windows");
    }
    
    public static String getLowerCaseOSName ()
    {
        final String osName = System.getProperty ("os.name");
        if (osName != null) {
            return osName.toLowerCase ();
        }
        return "";
    }
    
}
