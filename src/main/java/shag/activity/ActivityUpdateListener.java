package shag.activity;

/**
    Interface providing a method that is called periodically while the
    listener is registered with the ActivityObserver, so it can check
    on the state of its ActivityTasks.
 
    @see ActivityTask
*/
public interface ActivityUpdateListener{
 
    /**
        Method that is called on each update tick of the ActivityObserver.
    */
    public void activityUpdate();
}
