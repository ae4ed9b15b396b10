/*
 * Extends BaseOutput with a list of TagInfo entries and a separate list of strings held in
 * HasTags.
 */
package com.lorderel.api.data.TalentPost;

import java.util.List;

public class TagListOutput extends BaseOutput{
	
	private List<TagInfo> Tags;
	
	private List<String> HasTags;

	public List<TagInfo> getTags() {
		return Tags;
	}

	public List<String> getHasTags() {
		return HasTags;
	}

	
}
