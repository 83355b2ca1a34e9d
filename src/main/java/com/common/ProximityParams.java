package com.common;

/**
 * A proximity alert's region (centre and radius in metres) and its end.
 */
public class ProximityParams {
	public double latitude;
	public double longitude;
	public float radius;
	/** When the alert ends, in System.currentTimeMillis() time; Long.MAX_VALUE for never. */
	public long expiresAt = Long.MAX_VALUE;

	/**
	 * @param expiration milliseconds from now until the alert ends, or -1 for no end
	 */
	public void setExpiration(long expiration) {
		expiresAt = expiration < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + expiration;
	}
}
