package shag;

/** Defines standard constant values for component layout.
 
    Access the constants like:
 
    <pre>LayoutConstants.BORDER</pre>
*/
public interface LayoutConstants{
    /** Space to be used between components, usually laid out with a BoxLayout. */
    public static final int SPACE = 5;
    
    /** Amount of space to add to the edge of a dialog or a collection of components, usually laid out with a BoxLayout. */
    public static final int BORDER = 5;
}
