package com.sylaro.entity;

/**
 * A search keyword typed before, kept with FinalDb to suggest it again.
 */
public class KeyInfo {

	public int id;
	public String key;
}
