/*
 * Table cell renderer that draws each cell's text right-aligned, otherwise behaving as the default
 * renderer.
 */
package shag.util;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RightRenderer extends DefaultTableCellRenderer
{
  public RightRenderer ()
  {
    super ();
    setHorizontalAlignment (SwingConstants.RIGHT);
  }

}
