package com.amap.api.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.core.LocationConfig;
import com.amap.api.location.core.LocationStore;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class provides access to the system location services.  These
 * services allow applications to obtain periodic updates of the
 * device's geographical location, or to fire an application-specified
 * {@link Intent} when the device enters the proximity of a given
 * geographical location.
 *
 * <p class="note">Obtain the instance through {@link #getInstance(Context)}.</p>
 */
public class LocationProxy {
	
	/**
	 * name for the GPS location provider.
	 */
	public static final String GPS_PROVIDER = "gps";

	/**
	 * name of a Location Provider backed by a network location server.
	 */
	public static final String NETWORK_PROVIDER = "network";

    /**
     * Name of the extra with the location in intents sent for location updates.
     */
    public static final String KEY_LOCATION = "location";

    /**
     * Name of the extra with the provider status.
     */
    public static final String KEY_STATUS = "status";
    
    /**
     * Name of the extra with the proximity state.
     */
    public static final String KEY_ENTERING = "entering";
    
    /**
     * Name of the extra with the provider state of enablement.
     */
    public static final String KEY_PROVIDER_ENABLED = "providerEnabled";
    
    private static LocationProxy instance = null;
    
	private Context context;
	
	private LocationConfig locationConfig;
	
	private String defaultProvider;

	private LocationManager locationManager = null;

	private LocationEngine engine = null;
	
	private ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();

    private Hashtable<String, ProviderInfo> providerInfos = new Hashtable<String, ProviderInfo>();
    
    private Vector<LocationRequest> listenerRequests = new Vector<LocationRequest>();
    
    private ForwardingListener internalListener = new ForwardingListener();
    
    private ExtendedLocationListener locationBridge;

    private List<LocationSource> proximitySources = new ArrayList<LocationSource>();

    private LocationSource proximitySource;
    
    class ForwardingListener implements ExtendedLocationListener {

		@Override
		public void onExtendedLocation(ExtendedLocation location) {
		}

		@Override
		public void onLocationChanged(Location location) {
			if(location != null) {
				ExtendedLocation exLocation = new ExtendedLocation(location);
				if(listenerRequests != null && listenerRequests.size() > 0) {
					Vector<LocationRequest> requests = new Vector<LocationRequest>(listenerRequests);
					for(int i=0; i<requests.size(); i++) {
						if(requests.get(i) != null && requests.get(i).listener != null) {
							requests.get(i).listener.onExtendedLocation(exLocation);
						}
					}
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
    	
    }
    
    class PendingIntentListener implements ExtendedLocationListener {

		@Override
		public void onExtendedLocation(ExtendedLocation location) {
			if(pendingIntents != null && pendingIntents.size() > 0) {
                for (PendingIntent intent : pendingIntents) {
                	Intent alertIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(LocationProxy.KEY_LOCATION, location);
                    alertIntent.putExtras(bundle);
                    try {
                        intent.send(context, 0, alertIntent);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
				}
			}
		}
		
		@Override
		public void onLocationChanged(Location location) {
			if(pendingIntents != null && pendingIntents.size() > 0) {
                for (PendingIntent intent : pendingIntents) {
                	Intent alertIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(LocationProxy.KEY_LOCATION, location);
                    alertIntent.putExtras(bundle);
                    try {
                        intent.send(context, 0, alertIntent);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
    	
    }

	private LocationProxy(Activity activity) {
		init(activity.getApplicationContext());
	}
	
	private LocationProxy(Context context){
		init(context);
	}
	
	public static synchronized LocationProxy getInstance(Activity activity){
		try{
			if (instance == null) {
				instance = new LocationProxy(activity);
			}
			return instance;
		} catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static synchronized LocationProxy getInstance(Context context) {
		try{
			if (instance == null) {
				instance = new LocationProxy(context);
			}
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private void init(Context context) {
		this.context = context;
		locationConfig = LocationConfig.getInstance(context);
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		engine = LocationEngine.getInstance(context.getApplicationContext(), locationManager);
		defaultProvider = locationConfig.getDefaultProvider(context);
	}

	/**
	 * Set a proximity alert for the location given by the position
	 * (latitude, longitude) and the given radius.
	 *
	 * <p> The alert is registered with the system location manager (when enabled)
	 * and with the built-in provider, which is requested for location updates.
	 *
	 * @param latitude the latitude of the central point of the
	 * alert region
	 * @param longitude the longitude of the central point of the
	 * alert region
	 * @param radius the radius of the central point of the
	 * alert region, in meters
	 * @param expiration time for this proximity alert, in milliseconds
	 * @param intent a PendingIntent that will be used to generate an Intent to
	 * fire when entry to or exit from the alert region is detected
	 *
	 */
	public void addProximityAlert(double latitude, double longitude, float radius, long expiration, PendingIntent intent) {
		try {
			if(LocationEngine.enabled) locationManager.addProximityAlert(latitude,  longitude, radius, expiration, intent);
			LocationSource proximitySource = new LocationSource(this);
			proximitySources.add(proximitySource);
			engine.addProximityAlert(latitude,  longitude, radius, expiration, intent);
			requestLocationUpdates("", 5000, radius, proximitySource);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Remove a proximity alert that was previously set.
     * <p>The intent is removed from the system location manager (when enabled)
     * and from the built-in provider.
     *
     * @param intent the pending intent that was used to generate an Intent to
     * fire when entry to or exit from the alert region was detected
     */
    public void removeProximityAlert(PendingIntent intent) {
		try {
			if(LocationEngine.enabled && locationManager != null) locationManager.removeProximityAlert(intent);
	        engine.removeProximityAlert(intent);
	        if(engine.getRequestCount() > 0){
	        	if(proximitySources!=null && proximitySources.size()>0){
	        		removeLocationUpdates(proximitySources.get(0));
	        	}
	        	proximitySources.remove(0);
	        } else{
	        	for (int i = 0; i < proximitySources.size(); i++) {
	        		removeLocationUpdates(proximitySources.get(i));
	        		proximitySources.remove(i--);
				}
	        }
		} catch(Exception e) {
			e.printStackTrace();
		}

    }
	
	/**
	 * Returns a Location indicating the data from the last known
	 * location fix obtained from the given provider.
	 *
	 * <p> If you have not previously requested Location updates, this method may return null.
	 *
	 * @param provider the name of the provider
	 * @return the last known location for the provider, or null
	 *
	 */
	public ExtendedLocation getLastKnownLocation(String provider) {
		ExtendedLocation location = null;
		try {
			if("".equals(provider) && locationConfig.isAvailable(this.defaultProvider)){
				location = engine.getLastLocation();
			} else{
				Location wrappedLocation = locationManager.getLastKnownLocation(provider);
				if(locationManager != null && wrappedLocation != null) {
					location = new ExtendedLocation(wrappedLocation);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return location;
	}
	
	public void setEnabled(boolean enabled){
		engine.setEnabled(enabled);
	}

	/**
	 * Register for location updates from the named provider.
	 *
	 * <p>A null provider is treated as the empty-named provider, which falls back
	 * to the network provider when it is not available. The GPS and empty-named
	 * providers are served by the built-in engine; other providers are requested
	 * from the system location manager if they are enabled.
	 *
	 * @param provider the name of the provider with which to register
	 * @param minTime minimum time interval between location updates, in milliseconds
	 * @param minDistance minimum distance between location updates, in meters
	 * @param listener a {@link ExtendedLocationListener} whose
	 * {@link ExtendedLocationListener#onExtendedLocation(ExtendedLocation)} method will be called for each location update
	 *
	 */
    public void requestLocationUpdates(String provider, long minTime, float minDistance, ExtendedLocationListener listener) {
		try {
			if(engine == null) engine = LocationEngine.getInstance(context.getApplicationContext(), locationManager);
			if(provider == null) provider = "";
			if(!locationConfig.isAvailable(this.defaultProvider) && "".equals(provider)) provider = NETWORK_PROVIDER;
			
			if("".equals(provider) && locationConfig.isAvailable(this.defaultProvider)) {
				engine.requestLocation(minTime, minDistance, listener, "");
			}  else if(GPS_PROVIDER.equals(provider)) {
				engine.requestLocation(minTime, minDistance, listener, GPS_PROVIDER);
			} else if(locationManager.isProviderEnabled(provider)){
				//由internalListener转发给listener
				LocationRequest request = new LocationRequest(minTime, minDistance, listener,
						provider);
				listenerRequests.add(request);
				locationManager.requestLocationUpdates(provider, minTime, minDistance, internalListener);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Remove location updates from the ExtendedLocationListener.
     *
     * @param listener ExtendedLocationListener object that no longer needs location updates
     *
     */
    public void removeLocationUpdates(ExtendedLocationListener listener) {
		try {
			if(listener != null) {
				//移除LocationEngine中该listener的请求
				if(engine != null)
					engine.removeListener(listener);
	            locationManager.removeUpdates(listener);
			}
			if(listenerRequests != null && listenerRequests.size() > 0) {
				int count = listenerRequests.size();
		    	for(int i=0; i<count; i++) {
		    		LocationRequest request = listenerRequests.get(i);
		    		if(listener.equals(request.listener)) {
		    			listenerRequests.remove(request);
		    			count--;
		    			i--;
		    		}
		    	}
				if(listenerRequests.size() == 0) {
					locationManager.removeUpdates(internalListener);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Register for location updates from the named provider, delivered
     * to the given PendingIntent.
     *
     * @param provider the name of the provider with which to register
     * @param minTime minimum time interval between location updates, in milliseconds
     * @param minDistance minimum distance between location updates, in meters
     * @param intent a {@link PendingIntent} to be sent for each location update
     *
     */
    public void requestPendingIntentUpdates(String provider, long minTime, float minDistance, PendingIntent intent) {
		try {
			//provider为“”时由proximitySource定位，结果经locationBridge发送给各PendingIntent
			if("".equals(provider) && locationConfig.isAvailable(this.defaultProvider)) {
	            if (proximitySource == null) {
	                proximitySource = new LocationSource(this);
	            }
	            if (locationBridge == null) {
	                locationBridge = new PendingIntentListener();
	            }
	            proximitySource.requestLocationUpdates(locationBridge, minTime, minDistance, provider);
	            pendingIntents.add(intent);
			} else{
				locationManager.requestLocationUpdates(provider, minTime, minDistance, intent);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Remove location updates from the PendingIntent.  Removing location
     * updates for a pending intent will not cancel any outstanding alerts
     * set with {@link #addProximityAlert}.
     *
     * @param intent the PendingIntent object to remove
     *
     */
    public void removePendingIntentUpdates(PendingIntent intent) {
		try {
			if(proximitySource != null) {
				pendingIntents.remove(intent);
				if(pendingIntents.size() == 0) {
					proximitySource.stop();
					proximitySource = null;
				}
			}
			locationManager.removeUpdates(intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Returns a list of the names of all known location providers,
	 * including the empty-named provider.
	 *
	 * @return list of Strings containing names of the providers
	 *
	 */
	public List<String> getAllProviders() {
		List<String> allProviders = null;
		try {
			allProviders = locationManager.getAllProviders();
			if(allProviders != null) {
				if (!allProviders.contains("")) {
					allProviders.add("");
				}
			} else {
				//如果getAllProviders()返回nul时 代表系统没有提供任何provider ,因此就返回""
				allProviders = new ArrayList<String>();
				allProviders.add("");
			}
		} catch(Exception e) {
			e.printStackTrace();
			allProviders = null;
		}
		return allProviders;
	}
    
    /**
     * Returns a list of the names of LocationProviders.
     *
     * <p>The empty-named provider is added when it is enabled.
     *
     * @param enabledOnly if true then only the providers which are currently
     * enabled are returned.
     * @return list of Strings containing names of the provider
     *
     */
	public List<String> getProviders(boolean enabledOnly) {
		List<String> providers = null;
        try {
    		providers = locationManager.getProviders(enabledOnly);
    		if(isProviderEnabled("")) {
    			if(providers == null || providers.size() == 0) {
    				providers = new ArrayList<String>();
    			}
                providers.add("");
    		}
    	}catch(Exception e) {
            e.printStackTrace();
            providers = null;
        }
        return providers;
	}
	
	/**
	 * Returns a list of the names of LocationProviders that satisfy the given
	 * criteria, and are (depending on the <code>enabled</code> parameter)
	 * enabled.
	 *
	 * @param enabledOnly if true then only the providers which are currently
	 * enabled are returned.
	 * @return list of Strings containing names of the providers
	 *
	 */
    public List<String> getProvidersForCriteria(Criteria criteria, boolean enabledOnly) {
        List<String> providers = null;
        try {
        	providers = locationManager.getProviders(criteria, enabledOnly);
        	if(providers == null || providers.size() == 0) {
		    	providers = new ArrayList<String>();
	    	}
        	String provider = getBestProvider(criteria, enabledOnly);
        	if("".equals(provider)) {
        		providers.add("");
        	}
        }catch(Exception e) {
            e.printStackTrace();
            providers = null;
        }
        return providers;
    }
    
    /**
     * Returns the name of the provider that best meets the given criteria.
     *
     * <p>The empty-named provider is returned unless it does not meet the criteria,
     * or <code>enabledOnly</code> is <code>true</code> and it is not enabled; then the
     * system's best provider is returned.
     *
     * @param criteria a object whose fields specify the criteria to be used to
     * select a provider
     * @param enabledOnly if true then only a provider that is currently enabled is returned
     *
     * @return name of the provider that best matches the requirements
     *
     */
    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        String best = "";
        try {
        	if(criteria != null) {
        		ProviderInfo info = getProviderInfo("");
        		if(!info.meetsCriteria2(criteria)) {
        			best = locationManager.getBestProvider(criteria, enabledOnly);
        		}
        		if(enabledOnly) {
        			if(!LocationStore.isEnabled(context)) {
	        			best = locationManager.getBestProvider(criteria, enabledOnly);
	        		}
        		}
        	}
        } catch(Exception e) {
			e.printStackTrace();
			best = null;
		}
        return best;
    }
	
    /**
     * Checks to see if the named provider is currently enabled.
     *
     * @param provider the name of the provider
     * @return true if the provider exists and is enabled
     *
     */
	public boolean isProviderEnabled(String provider) {
		boolean result = false;
		try {
			if("".equals(provider)) {
				result = LocationStore.isEnabled(context);
			} else{
				result = locationManager.isProviderEnabled(provider);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * Returns information of a provider.
     *
     * <p> Provider infos are cached by name.
     *
     * @param providerName a String contains the name of the provider
     *
     * @return is information of a provider, or null if <code>providerName</code> is null
     *
     */
	public ProviderInfo getProviderInfo(String providerName) {
		ProviderInfo pi = null;
		try {
			if(providerName == null) throw new IllegalArgumentException("");
			if(providerInfos.containsKey(providerName)) {
				pi = providerInfos.get(providerName);
			} else {
				pi = ProviderInfo.create(locationManager, providerName);
				providerInfos.put(providerName, pi);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pi;
	}
	
    /**
     * Retrieves information about the current status of the GPS engine.
     * This should only be called from the {@link GpsStatus.Listener#onGpsStatusChanged}
     * callback to ensure that the data is copied atomically.
     *
     * The caller may either pass in a {@link android.location.GpsStatus} object to set with the current GPS
     * status, or pass null to create a new {@link android.location.GpsStatus} object.
     *
     * @param status object containing GPS status details, or null.
     * @return status object containing updated GPS status.
     *
     */
	public GpsStatus getGpsStatus(GpsStatus status) {
		GpsStatus result = null;
		try {
			if (locationManager != null) {
				result = locationManager.getGpsStatus(status);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * Removes a GPS status listener.
     *
     * @param listener GPS status listener object to remove
     *
     */
	public void removeGpsStatusListener(GpsStatus.Listener listener) {
		if (locationManager != null) {
			locationManager.removeGpsStatusListener(listener);
		}
	}
	
    /**
     * Adds a GPS status listener.
     *
     * @param listener GPS status listener object to register
     *
     * @return true if the listener is successfully added
     *
     */
	public boolean addGpsStatusListener(GpsStatus.Listener listener) {
		if (locationManager != null) {
			return locationManager.addGpsStatusListener(listener);
		}
		return false;
	}
	
	/**
	 * Creates a mock location provider and adds it to the set of active
	 * providers.
	 *
	 * @param name the provider name
	 * @param requiresNetwork
	 * @param requiresSatellite
	 * @param requiresCell
	 * @param hasMonetaryCost
	 * @param supportsAltitude
	 * @param supportsSpeed
	 * @param supportsBearing
	 * @param powerRequirement
	 * @param accuracy
	 *
	 */
	public void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite,
            boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude,
            boolean supportsSpeed, boolean supportsBearing,
            int powerRequirement, int accuracy){
		try{
			if(locationManager != null){
				locationManager.addTestProvider(name,  requiresNetwork, requiresSatellite, requiresCell,
						hasMonetaryCost, supportsAltitude, supportsSpeed, supportsBearing, powerRequirement, accuracy);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
    /**
     * Clears the mock enabled value of the provider.
     *
     * @param provider the provider name
     *
     */
	public void clearTestProviderEnabled(String provider){
		if(locationManager != null) locationManager.clearTestProviderEnabled(provider);
	}
	
    /**
     * Clears the mock location of the provider.
     *
     * @param provider the provider name
     *
     */
	public void clearTestProviderLocation(String provider){
		if(locationManager != null) locationManager.clearTestProviderLocation(provider);
	}
	
    /**
     * Clears the mock status of the provider.
     *
     * @param provider the provider name
     *
     */
	public void clearTestProviderStatus(String provider){
		if(locationManager != null) locationManager.clearTestProviderStatus(provider);
	}

	public void destroy(){
		if(engine != null) engine.destroy();
		if(providerInfos != null) providerInfos.clear();
		if(listenerRequests != null) listenerRequests.clear();
		if(locationManager != null){
		    locationManager.removeUpdates(internalListener);
		    if(pendingIntents != null){
		        for (int i = 0; i < pendingIntents.size(); i++) {
		            PendingIntent pi = pendingIntents.get(i);
		            if(pi != null) locationManager.removeUpdates(pi);
		        }
		    }
		}
		if(pendingIntents != null) pendingIntents.clear();
		providerInfos = null;
		pendingIntents = null;
		engine = null;
		instance = null;
		proximitySources = null;
        listenerRequests = null;
        internalListener = null;
	}
}
