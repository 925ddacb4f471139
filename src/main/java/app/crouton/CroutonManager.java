package app.crouton;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A single Handler runs every crouton step: display, hide and queue processing. Each step is a
 * message handled one at a time on the thread this handler is bound to.
 */
final class CroutonManager extends Handler {

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first calls
     * getInstance, so that thread must have a Looper.
     */
    private static CroutonManager mInstance = null;

    /**
     * The head of the queue is the crouton being shown or the next one to show. It is taken off by
     * hideCrouton, by clearCroutons, by processQueue when it has no activity, or by displayCrouton
     * when its activity is finishing.
     */
    private Queue<Crouton> croutonQueue = new LinkedBlockingQueue<Crouton>();
    
    private CroutonManager(){
    	
    }  

    /**
     * Synchronized so that two first calls cannot each create a manager.
     */
    static synchronized CroutonManager getInstance() {
        if (mInstance == null) {
            mInstance = new CroutonManager();
        }
        return mInstance;
    }    
    
    /**
     * Send a message
     * @param crouton - Crouton object
     * @param messageId - Message id.
     */
    private void scheduleMessage(Crouton crouton, int messageId){

        // Create a Message object
        Message message = this.obtainMessage(messageId);

        // Add a reference to the crouton object
        message.obj = crouton;
 
        // Send the message
        this.sendMessage(message);

    }

    /**
     * Send a message with a delay
     * @param crouton - Crouton object
     * @param messageId - Message id.
     * @param delay - Delay in milliseconds.
     */
    void scheduleMessageDelayed(Crouton crouton, int messageId, long delay){

        Message message = this.obtainMessage(messageId);
        message.obj = crouton;       
        this.sendMessageDelayed(message, delay);

    }    
 
    /**
     * Announce accessibility.
     * @param context - Context to announce from.
     * @param text - Text to be spoken.
     */
    public static void announceAccessibilityEvent(Context context, CharSequence text) {
    	
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
        	
        	// Get the AccessibilityManager and return if it is turned off.
            final AccessibilityManager accessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);        	
            if (!accessibilityManager.isEnabled()) {
                return;
            }
            
            // Create an AccessibilityEvent and send the event.
        	AccessibilityEvent event = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            	event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_FOCUSED); 
            } else {
            	event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            }
            event.getText().add(text);
            event.setClassName(CroutonManager.class.getName());
            event.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(event);
        }    
    }
    
    /**
     * Calculate the total duration of the animation in milliseconds.
     * @param crouton - Crouton object.
     * @return Duration in milliseconds.
     */
    private long getTotalDuration(Crouton crouton){
    	
    	// Display duration plus the in and out animation durations.
		return crouton.getConfiguration().durationInMilliseconds
				+ crouton.getInAnimation().getDuration()
				+ crouton.getOutAnimation().getDuration();
    }
    
    /**
     * Process the Crouton queue.
     */
    private void processQueue(){

    	// Get the first Crouton if the queue is not empty.
    	if(!croutonQueue.isEmpty()){
    		// peek rather than poll, so a shown crouton stays at the head until hideCrouton polls
    		// it.
    		Crouton crouton = croutonQueue.peek();
                
    		// If this crouton has no activity, just remove it from the queue.
    		if(crouton.getActivity() == null){
    			croutonQueue.poll();
    		}
    		
    	    // If the Crouton is not being displayed, send a message to display it.
    	    if(!crouton.isShowing() && !hasMessages(-1040157475, crouton)){
        	    // Display is posted rather than done inline, so the view is inserted on a later
        	    // handler pass.
        	    scheduleMessage(crouton, -1040157475); // display crouton
        	    // onDisplayed fires as soon as the display message is posted, before the view is
        	    // inserted or laid out.
        	    if(crouton.getLifecycleCallback()!=null){
    	    		crouton.getLifecycleCallback().onDisplayed();
    	    	}
    		
    	    // If the Crouton is being displayed, process the queue again after its total duration.
    	    }else if(crouton.isShowing()){    
    		    // While a crouton is showing, the queue is checked again after display time plus
    		    // both animation durations. For example, 3000 + 400 + 400 gives 3800 ms.
    		    scheduleMessageDelayed(crouton, 794631, getTotalDuration(crouton)); // process queue
    	    }
    	}
    }
    
    /**
     * Remove all scheduled messages.
     */
    private void removeScheduledMessages(){
    	// Drops pending messages of all three kinds, so no stale display, hide or queue pass runs
    	// after clearing.
    	removeMessages(-1040157475); // display crouton
    	removeMessages(794631); // process queue
    	removeMessages(-1040155167); // hide crouton
    }
 
    /**
     * Insert the Crouton view and wait for it to be laid out.
     * @param crouton - Crouton object.
     */
    private void displayCrouton(Crouton crouton){
    	
		// Make sure we are not inserting the Crouton more than once.
		if(!crouton.isShowing()){
			
			// Get the CroutonView.
			View croutonView = crouton.getView();
		
			// If the view is not yet inserted, it has no parent.
			if(croutonView.getParent() == null) {
			    // The view's own layout params are kept if it has any. Otherwise it fills the
			    // width and wraps its height.
			    ViewGroup.LayoutParams params = croutonView.getLayoutParams();
			    if(params == null) {
				    params = new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.MATCH_PARENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT);
			    }
			
				// Insert the View.
				if(crouton.getViewGroup() != null){
		            // FrameLayout draws later children on top, so appending keeps the crouton
		            // above its siblings. Other groups get it at index 0, first in their layout
		            // order.
		            if(crouton.getViewGroup() instanceof FrameLayout){
                        crouton.getViewGroup().addView(croutonView,params);
                    }else {
				         crouton.getViewGroup().addView(croutonView, 0, params);
                    }
		       }else{
		    	    Activity activity = crouton.getActivity();
			
			        // Make sure the Activity is not null and not finishing.
		            if(activity == null || activity.isFinishing()){
				      // In this case nothing is inserted: drop the crouton and go on with the queue.
				      croutonQueue.remove(crouton);
				      processQueue();
				      return;
		            }
		    
				    // Add the view to the activity.
		            activity.addContentView(croutonView, params);	    
		 		}
			}
			
    	    // Cause the new Crouton View to be laid out
    	    croutonView.requestLayout();

    	    // Make sure we initialize the ViewTreeObserver properly.
		    ViewTreeObserver observer = croutonView.getViewTreeObserver();
    		// The listener runs once layout has happened and the view's size is known.
    		ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new CroutonLayoutListener(this, croutonView, crouton);
    		observer.addOnGlobalLayoutListener(globalLayoutListener);
		}		
    }

    /**
     * Add a Crouton to the Queue and process it.
     * @param crouton - Crouton object.
     */
    void addCrouton(Crouton crouton) {
    	// Every add triggers a queue pass. If the head is showing, that pass only schedules
    	// another pass.
    	croutonQueue.add(crouton);
        processQueue();
    }    

    /**
     * Clean up croutons.
     */
    void clearCroutons() {

    	// Remove all the messages from the Queue and the Views.
    	removeScheduledMessages();
    	if (croutonQueue != null) {
    		// Only croutons that are showing have a parent to be removed from.
    		for (Crouton crouton : croutonQueue) {
    			if(crouton.isShowing()){
        			ViewGroup parent = (ViewGroup) crouton.getView().getParent();
    				parent.removeView(crouton.getView());
    			}
    		}
        	croutonQueue.clear();
    	}
    }

    /**
     * Remove a crouton from the Screen.
     * @param crouton - Crouton object.
     */
    protected void hideCrouton(Crouton crouton){

    	// Get the CroutonView and it's parent.
    	View croutonView = crouton.getView();    	
    	// A null parent means the view was already removed, so a repeated hide does nothing.
    	ViewGroup croutonParent = (ViewGroup) croutonView.getParent();
    	
	    // Remove the Crouton if it hasn't been removed already.
		if(croutonParent != null){
    	
		    // Start the out animation.
		    Animation animation = crouton.getOutAnimation();
		    croutonView.startAnimation(animation);
	        
		 	// Remove the Crouton from the Queue.
		    Crouton removedCrouton = croutonQueue.poll();
		 				
		    // Remove the Crouton View from the ViewGroup.
		    croutonParent.removeView(croutonView);
	    	
		    // Detach the removed Crouton and if it has a LifecycleCallback call it.
		    if(removedCrouton != null){
		    	removedCrouton.detachActivity();
		    	removedCrouton.detachViewGroup();
		    	if(removedCrouton.getLifecycleCallback()!=null){
		    		removedCrouton.getLifecycleCallback().onRemoved();
		    	}
		    	removedCrouton.detachLifecycleCallback();
		    }
	    
			// Process the Queue after the End delay.
			scheduleMessageDelayed(crouton, 794631, crouton.getOutAnimation().getDuration()); // process queue
		}
    }    
	
    @Override
    public void handleMessage(Message message){
    	
    	// Get the Crouton.
    	Crouton crouton = (Crouton) message.obj;
    	
    	// message.obj carries the Crouton for every message kind this handler sends.
    	switch(message.what){
    	
    		case -1040157475: // display crouton
    			displayCrouton(crouton);
    		break;
    		
    		case -1040155167: // hide crouton
	    		hideCrouton(crouton);
	    		if(crouton.getLifecycleCallback()!=null){
		    		crouton.getLifecycleCallback().onRemoved();
		    	}
    		break;
    		
    		case 794631: // process queue
    			processQueue();
    		break;
    		
    		default:
    			// Unknown message ids go to the base Handler.
    			super.handleMessage(message);	    		
    	}
    }

    @Override
    public String toString(){
    	return "Manager{" +
    			"croutonQueue=" + croutonQueue +
    	 		'}';
    }
    
}
