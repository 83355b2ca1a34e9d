/*
 * Shared engine that fans location fixes out to registered listeners. A GPS source and a network
 * source both post fixes to one LocationHandler, which calls each request's listener, keeps the
 * fix as the last location and saves it through LocationStore. The network source runs on its own
 * thread, started by the first empty-provider request and interrupted once the last listener is
 * removed. Sources and the request list are static and are rebuilt when a new engine is created
 * after destroy.
 */
package com.amap.api.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.core.LocationStore;
import com.common.ProximityParams;

import java.util.Iterator;
import java.util.Vector;

public class LocationEngine {

	/**
	 * Only messages whose what equals this code reach listeners; other codes are ignored.
	 */
	public static int MESSAGE_LOCATION = 100;
    private static Vector<LocationRequest> pendingRequests = null;
    private static GpsSource gpsSource = null;
    private static NetworkSource networkSource = null;
    private LocationHandler handler = null;
    private static LocationEngine instance = null;
    private Context context;
    static boolean started = false;
    private Thread thread;
    static boolean active = true;
    private ExtendedLocation lastLocation;
    static long lastUpdateTime;
	static boolean enabled = true;
    
    /**
     * The handler is built first because both sources are handed it to post fixes.
     */
    private LocationEngine(Context context, LocationManager manager) {
    	this.context = context;
    	pendingRequests = new Vector<LocationRequest>();
    	this.handler = new LocationHandler();
    	    	
    	networkSource = NetworkSource.getInstance(context, handler);
    	gpsSource = GpsSource.getInstance(context, manager, handler);

    }
    
    void addProximityAlert(double latitude, double longitude, float radius, long expiration,
            PendingIntent intent) {
    	ProximityParams proximityParams = new ProximityParams();
        proximityParams.latitude = latitude;
        proximityParams.longitude = longitude;
        proximityParams.radius = radius;
        proximityParams.setExpiration(expiration);
    	
        networkSource.addProximityAlert(proximityParams, intent);
    }

    void removeProximityAlert(PendingIntent intent) {
        networkSource.removeProximityAlert(intent);
    }
    
    static LocationEngine getInstance(Context context, LocationManager manager) {
    	// Not synchronized: the first call's context and manager are kept, and later arguments are
    	// ignored until destroy clears the instance.
    	if(instance == null) instance = new LocationEngine(context, manager);
    	return instance; 
    }
    
    ExtendedLocation getLastLocation() {
    	if(lastLocation != null) return lastLocation;
        
    	return LocationStore.loadLocation(context);
    }
    
    /**
     * GPS starts only the GPS source; an empty provider starts GPS when enabled, sets the network
     * interval and starts the network thread once. Any other provider only records the request.
     */
    void requestLocation(long minTime, float minDistance, ExtendedLocationListener listener, String provider) {
    	if(listener != null) { //listener may be null, then only the sources are set up
	    	LocationRequest request = new LocationRequest(minTime, minDistance, listener, provider);
	    	pendingRequests.add(request);
    	}
    	
    	if(provider == LocationProxy.GPS_PROVIDER) { //provider is always passed as a constant string
    		gpsSource.requestLocationUpdates(minTime, minDistance, listener, provider);
    	} else if(provider == "") {
    		if(enabled) gpsSource.requestLocationUpdates(minTime, minDistance, listener, provider);
    		networkSource.setInterval(minTime);
    		active = true;
	    	if(thread == null) {
	    		thread = new Thread(networkSource);
	    		thread.start();
	    	}
    	}

    }

    /**
     * After a removal both count and i drop, so the element shifted into slot i is checked next.
     * When no request remains, the network thread is interrupted and forgotten, so the next
     * empty-provider request starts a new one.
     */
    void removeListener(ExtendedLocationListener listener) {
    	int count = pendingRequests.size();
    	for(int i=0; i<count; i++) {
    		LocationRequest request = pendingRequests.get(i);
    		if(listener.equals(request.listener)) {
    			pendingRequests.remove(request);
    			count--;
    			i--;
    		}
    	}
    	if(gpsSource != null) {
	    	if(pendingRequests.size() == 0) {
	    		gpsSource.stop();
	    		started = false;
	    		active = false;
	        	if(thread != null) {
	        		thread.interrupt();
	        		thread = null;
	        	}
	    	}
    	}
    }
    
    void setEnabled(boolean enabled){
    	this.enabled = enabled;
    }
        
    void destroy() {
    	if(gpsSource != null) {
    		gpsSource.stop();
    		gpsSource = null;
    	}
    	if(networkSource != null) {
    		networkSource.stop();
    		networkSource = null;
    	}
    	pendingRequests.clear();
    	started = false;
    	thread = null;
    	instance = null;
    }
    
    /**
     * Counts proximity alerts held by the network source, not listener requests; 0 after destroy.
     */
    int getRequestCount() {
    	if(networkSource != null) {
    		return networkSource.getProximityAlertCount();
    	}
    	return 0;
    }
    
    class LocationHandler extends Handler {
    	@Override
    	public void handleMessage(Message message) {
    		if (message.what == MESSAGE_LOCATION) {
    	    	// Iterates a copy so listeners that add or remove requests during the callback
    	    	// don't disturb the loop.
    	    	Iterator<LocationRequest> it = new Vector<LocationRequest>(pendingRequests).iterator();
    	    	while(it.hasNext()) {
    	    		LocationRequest request = it.next();
    	    		request.listener.onExtendedLocation((ExtendedLocation)message.obj);
    	    	}
	    		// Set only after every listener has run; a null fix clears the cache without
	    		// saving, so getLastLocation then falls back to the stored fix.
	    		lastLocation = (ExtendedLocation)message.obj;
	    		if(lastLocation != null) LocationStore.saveLocation(LocationEngine.this.context, lastLocation);
    		}
    	}
    }
    
}
