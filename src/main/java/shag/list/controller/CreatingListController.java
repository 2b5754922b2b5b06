package shag.list.controller;

/**
 * Encapsulates the creation of new objects on a controlled list of data.
 *
 */
public interface CreatingListController extends UsefulListController {
    /**
     * Return <code>true</code> if the addition should be added to the
     * list; <code>false</code> if not
     *
     *  @return  <code>true</code> if added; <code>false</code> if not.
     */
    public boolean add();

}
