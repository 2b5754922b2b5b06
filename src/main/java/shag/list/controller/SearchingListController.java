package shag.list.controller;

import shag.search.SearchField;

/**
 * Extends the list controller contract with an optional search field, its prompt, and an add hook
 * that takes the object itself.
 */
public interface SearchingListController extends UsefulListController {

    /**
     * Returns a {@link SearchField} instance; a <code>null</code> return
     * value indicates that no search functionality is available.
     *
     * @return  a <code>SearchField</code> instance.
     */
    public SearchField getListSearchField();


    /**
     * Return the prompt text to show when the search field is displayed.
     *
     * @return search prompt
     */
    public String getListSearchPrompt();

    /**
     * Unlike the no-argument add() of CreatingListController, this receives the object to add.
     */
    public boolean add(Object obj);
}
