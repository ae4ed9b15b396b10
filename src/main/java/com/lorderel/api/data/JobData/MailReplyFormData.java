/*
 * Carries a reply's option number, title and content. Title and content start as empty strings, so
 * their getters return "" rather than null until a setter replaces them.
 */
package com.lorderel.api.data.JobData;

import java.io.Serializable;

public class MailReplyFormData implements Serializable{

	/**
	 * An int with a getter only, so it reads 0 unless filled by deserialization.
	 */
	private int ReplyOpt;
	private String ReplyTitle = "";
	private String ReplyContent = "";
	

	public String getReplyTitle() {
		return ReplyTitle;
	}

	public void setReplyTitle(String replyTitle) {
		ReplyTitle = replyTitle;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public int getReplyOpt() {
		return ReplyOpt;
	}

}
