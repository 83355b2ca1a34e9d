package com.sylaro.entity;

/**
 * One offline detail row of the table ChannelDetailInfo(id, channel_id, categoryIds, object_id,
 * content); content is the detail object as JSON text.
 */
public class ChannelDetailInfo {

	public int id;
	public String channel_id;
	public String categoryIds;
	public String object_id;
	public String content;
}
